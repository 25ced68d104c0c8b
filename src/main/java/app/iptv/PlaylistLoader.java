/*
 * Downloads an M3U playlist over HTTP and sorts its channels into four category buckets.
 * fetchPlaylist opens the profile's URL, follows 301/302 replies itself, passes the body of the
 * final 200 reply to parseChannels, and turns the outcome or any exception into a numeric status
 * on an EpisodeList. parseChannels reads the stream line by line. An attribute line sets the
 * current channel's name, group and tvg fields, and the next URL line becomes a Channel in that
 * group. Groups are then routed to buckets by keywords in their names.
 */
package app.iptv;

import android.content.Context;

import com.jalvodor.playmyiptv.R;

import app.models.EpisodeList;
import app.model.ProfileSelection;

import entities.CategoryGroup;
import entities.Channel;
import entities.ChannelGroup;

import strings.StringLookup;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;

public final class PlaylistLoader {
    /**
     * Supplies the localized fallback names that parseChannels reads.
     */
    public final Context context;

    public PlaylistLoader(Context context) {
        this.context = context;
    }

    /**
     * Метод загружает плейлист и формирует из него массив категорий
     *
     * @param profile выбранный юзером профайл телевидения
     * @return Возвращает массив категорий в котором есть списки
     */
    public final EpisodeList fetchPlaylist(ProfileSelection profile) {
        // Status codes set below: 1 when at least one group was parsed; 7 for an empty playlist, a
        // reply that is neither OK nor a redirect, or an unknown host; 10, 11 and 12 for connect,
        // other socket and timeout failures; 2 for anything else, with the exception text in
        // message.
        EpisodeList result = new EpisodeList();

        try {
            // This static setting applies to every HttpURLConnection opened afterwards in the
            // process, so redirects arrive as 301/302 codes for the loop below to handle.
            HttpURLConnection.setFollowRedirects(false);

            HttpURLConnection con = (HttpURLConnection) new URL(profile.profile.Url).openConnection();


            con.setRequestMethod(StringLookup.get(41));
            // getResponseCode sends the request, and later calls on the same connection return the
            // cached code.
            if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
                result.episodes = parseChannels(context, con.getInputStream());

                // parseChannels always returns exactly four categories, so indexes 0 to 3 exist;
                // the playlist counts as empty only when none of the four received a group.
                if (result.episodes.get(0).groups.size() == 0 && result.episodes.get(1).groups.size() == 0 &&
                        result.episodes.get(2).groups.size() == 0 && result.episodes.get(3).groups.size() == 0) {
                    result.status = 7;
                } else {
                    result.status = 1;
                }

            } else if (con.getResponseCode() == HttpURLConnection.HTTP_MOVED_TEMP ||
                    con.getResponseCode() == HttpURLConnection.HTTP_MOVED_PERM) {
                // The next target comes from a looked-up header of the redirect reply, and each
                // hop reads the same header from its own reply.
                String newUrl = con.getHeaderField(StringLookup.get(42));
                int httpStatusCode = con.getResponseCode();
                int hops = 0;
                // Each hop disconnects the previous connection and opens a new one to the target
                // taken from its header. The loop ends on a 200; past 20 hops it throws, so a
                // redirect cycle ends as status 2.
                while (httpStatusCode != HttpURLConnection.HTTP_OK) {
                    // Example: an initial redirect, two more redirects and then a 200 leave hops
                    // at 3; after 21 redirect replies the next pass raises hops to 21 and throws.
                    if (++hops > 20) throw new ProtocolException("Server redirected too many times (20)");
                    con.disconnect();
                    con = (HttpURLConnection) new URL(newUrl).openConnection();
                    con.setRequestMethod(StringLookup.get(41));
                    httpStatusCode = con.getResponseCode();
                    if (httpStatusCode != HttpURLConnection.HTTP_OK)
                        newUrl = con.getHeaderField(StringLookup.get(42));
                }

                // The stream of the final 200 connection is parsed, and parseChannels closes it.
                result.episodes = parseChannels(context, con.getInputStream());
                // Status 7 for a playlist with no groups, as on the direct path.
                result.status = result.episodes.get(0).groups.size() == 0 && result.episodes.get(1).groups.size() == 0 &&
                        result.episodes.get(2).groups.size() == 0 && result.episodes.get(3).groups.size() == 0 ? 7 : 1;

            } else {
                result.status = 7;
            }
        } catch (UnknownHostException ee) {
            result.status = 7;
        } catch (ConnectException ec) {
            // ConnectException is a SocketException subclass, so it must be caught before the
            // SocketException clause to keep its own status 10.
            result.status = 10;
        } catch (SocketException se) {
            result.status = 11;
        } catch(SocketTimeoutException se) {
            result.status = 12;
        } catch (Exception e) {
            result.status = 2;
            result.message = e.toString();
        }

        return result;
    }

    /**
     * Метод разбирает M3U Playlist и формирует из него массив CategoryGroup в котором
     * CategoryGroup[0]-содержит IPTV каналы, CategoryGroup[1] - VoD каналы,
     * CategoryGroup[2]-содержит TV сериалы и CategoryGroup[3] - радио каналы
     *
     * @param stream - M3U Playlist в формате InputStream
     * @return ArrayList with CategoryGroup
     */
    public static ArrayList parseChannels(Context contx, InputStream stream) throws IOException {
        // Buckets are added in a fixed order (TV, VoD, series, radio) so callers can index them 0
        // to 3; the constructor arguments 1 to 4 are each one above their list index.
        ArrayList<CategoryGroup> resultList = new ArrayList<>();

        CategoryGroup tv = new CategoryGroup(1);
        CategoryGroup vod = new CategoryGroup(2);
        CategoryGroup seria = new CategoryGroup(3);
        CategoryGroup radio = new CategoryGroup(4);

        resultList.add(tv);
        resultList.add(vod);
        resultList.add(seria);
        resultList.add(radio);

        // Every group seen in the stream, in order of first appearance, before routing into the
        // buckets.
        ArrayList<ChannelGroup> groupList = new ArrayList<>();

        // Per-entry state is set by each attribute line and copied into the Channel built from the
        // following URL line.
        String currChName = contx.getString(R.string.error_channel_name);
        int channelCount = 0;

        // Stays null until the first attribute line, so any URL line before it matches no group
        // and is dropped.
        String currGrId = null;
        String currGrName = "";
        int groupCount = 0;

        String currChTvgName = "";
        String currChTvgID = "";
        String currChTvgURL = "";

        String s;

        BufferedReader bufReader = new BufferedReader(new InputStreamReader(stream));
        try {
            while ((s = bufReader.readLine()) != null) {
                // An attribute line must start with the looked-up prefix, and all per-channel
                // fields are reset before parsing so attributes never carry over from an earlier
                // entry.
                if (s.indexOf(StringLookup.get(43)) == 0) {
                    currGrName = contx.getString(R.string.no_group);
                    currChName = contx.getString(R.string.error_channel_name);
                    currChTvgName = "";
                    currChTvgID = "";
                    currChTvgURL = "";

                    // The channel name is everything after the first character with code 44;
                    // without one the fallback name stays.
                    if (s.indexOf(44) > -1) {
                        currChName = s.substring(s.indexOf(44) + 1);
                    }

                    // Each attribute is read by skipping a fixed number of characters past the
                    // start of its looked-up key and taking the text up to the next double quote.
                    // With no closing quote the default stays, and a blank group name also falls
                    // back to the no-group text.
                    if (s.indexOf(StringLookup.get(44)) > -1) {
                        String sub = s.substring(s.indexOf(StringLookup.get(44)) + 13);
                        int quotInd;
                        if ((quotInd = sub.indexOf("\"")) > -1) {
                            currGrName = sub.substring(0, quotInd);
                            if (currGrName.trim().equals("")) {
                                currGrName = contx.getString(R.string.no_group);
                            }
                        }
                    }

                    if (s.indexOf(StringLookup.get(45)) > -1) {
                        String sub = s.substring(s.indexOf(StringLookup.get(45)) + 10);
                        int quotInd;
                        if ((quotInd = sub.indexOf("\"")) > -1) {
                            currChTvgName = sub.substring(0, quotInd);
                        }
                    }

                    if (s.indexOf(StringLookup.get(46)) > -1) {
                        String sub = s.substring(s.indexOf(StringLookup.get(46)) + 8);
                        int quotInd;
                        if ((quotInd = sub.indexOf("\"")) > -1) {
                            currChTvgID = sub.substring(0, quotInd);
                        }
                    }

                    if (s.indexOf(StringLookup.get(47)) > -1) {
                        String sub = s.substring(s.indexOf(StringLookup.get(47)) + 10);
                        int quotInd;
                        if ((quotInd = sub.indexOf("\"")) > -1) {
                            currChTvgURL = sub.substring(0, quotInd);
                        }
                    }

                    // Lookup is a linear scan by exact name; for example, entries in groups A, B,
                    // A give ids "1" and "2", and the third entry reuses "1".
                    boolean groupExists = false;
                    for (int i = 0; i < groupList.size(); i++) {
                        if (groupList.get(i).name.equals(currGrName)) {
                            groupExists = true;
                            currGrId = groupList.get(i).id;
                            break;
                        }
                    }

                    if (!groupExists) {
                        groupCount++;
                        currGrId = String.valueOf(groupCount);

                        ChannelGroup g = new ChannelGroup();
                        g.id = currGrId;
                        g.name = currGrName;

                        groupList.add(g);
                    }

                } else if (s.indexOf(StringLookup.get(48)) == 0) {
                    // Channel ids count URL lines from 1 in stream order, including any dropped
                    // because no group was set yet.
                    channelCount++;

                    Channel ch = new Channel();
                    ch.id = channelCount;
                    ch.url = s;
                    ch.name = currChName;
                    ch.tvgName = currChTvgName;
                    ch.tvgId = currChTvgID;
                    ch.logo = currChTvgURL;

                    for (ChannelGroup g : groupList) {
                        // Identity comparison works here because currGrId always holds the same
                        // String object that is stored as that group's id.
                        if (g.id == currGrId) {
                            // Groups whose attribute lines were never followed by a URL line keep
                            // a null channels list.
                            if (g.channels == null) {
                                g.channels = new ArrayList();
                            }
                            g.channels.add(ch);
                            break;
                        }
                    }
                }
            }
        } finally {
            // The reader and the caller's stream are both closed even when reading throws.
            bufReader.close();
            stream.close();
        }

        // Routing checks radio, then series, then VoD keywords, and the first match wins. For
        // example, "Radio Movies" upper-cases to RADIO MOVIES and goes to index 3, not 1, while a
        // name with no keyword goes to TV at index 0.
        for (ChannelGroup g : groupList) {
            if (g.name.toUpperCase().contains("RADIO") || g.name.toUpperCase().contains("РАДИО")) {
                resultList.get(3).groups.add(g);

            } else if (g.name.toUpperCase().contains("SERIE") || g.name.toUpperCase().contains("СЕРИАЛ")) {
                resultList.get(2).groups.add(g);

            } else if (g.name.toUpperCase().contains("VOD") || g.name.toUpperCase().contains("VIDEO") ||
                    g.name.toUpperCase().contains("FILM") || g.name.toUpperCase().contains("MOVIE") ||
                    g.name.toUpperCase().contains("PELICULA") || g.name.toUpperCase().contains("ФИЛМИ")) {
                resultList.get(1).groups.add(g);

            } else {
                resultList.get(0).groups.add(g);
            }
        }

        return resultList;
    }

}
