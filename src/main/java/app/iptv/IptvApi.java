/*
 * Wraps a set of portal HTTP calls: each method rebuilds protocol, host and port from the profile
 * URL, sends a request with headers from buildHeaders through RequestExecutor, and turns the JSON
 * reply into model objects plus a status and message. fetchCategoryPages, fetchChannelPage and
 * resolveStreamUrl first fetch a new token through authenticate when the shared unlock expiry has
 * passed, and then run checkStream before the content request. loadCatalog authenticates on every
 * call and then runs checkStream, fetchAccountExpiry, four loadCategories calls and, for catch-all
 * groups, fetchChannelPage, stopping at the first non-success status. parseSeasons and
 * parseChannels append to a list the caller passes in, so paged replies build up into one list. A
 * reply that fails the checks in fetchChannelPage or resolveLink also sets the unlock expiry to
 * the current time, so the next call re-authenticates.
 */
package app.iptv;

import android.content.Context;

import com.jalvodor.playmyiptv.R;

import app.core.Analytics;
import app.core.CategoryUtil;
import network.RequestExecutor;
import entities.CategoryGroup;
import entities.Channel;
import entities.ChannelGroup;
import entities.Episode;
import app.model.DownloadState;
import app.model.PlaybackState;
import app.model.ProfileBinder;
import app.model.ProfileCursorState;
import app.model.ProfileFavoriteHolder;
import app.model.ProfileIndexState;
import app.model.RequestHeaders;
import app.model.StreamRequest;
import app.model.StreamRequestInfo;
import app.model.UrlRequestInfo;
import app.model.UrlRequestState;
import app.models.ContentItem;
import app.models.EpisodeList;
import app.models.GridList;
import app.models.LinkList;
import app.models.ObjectItem;
import app.models.SerializableItem;
import app.models.SubtitleItem;
import app.models.TitledTimeItem;
import app.models.UrlItem;
import app.state.AppState;
import strings.StringLookup;
import urls.PortalUrls;
import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * Portal client. Each call returns a status code and message rather than throwing. Status 1 means
 * success, 2 means an unexpected exception, 14 means malformed JSON, and 8 means a reply that failed the
 * checks. The token and unlock expiry live in the shared static AppState.
 */
public final class IptvApi {
    /**
     * Read only by loadCategories, to label the catch-all group with the localized "all" string;
     * the static methods need no instance.
     */
    public final Context context;

    /**
     * An instance is needed only for loadCategories and loadCatalog, which reach the context;
     * every other method is static.
     */
    public IptvApi(Context context) {
        this.context = context;
    }

    /**
     * Collects every page of episodes for args.channel within the shared AppState.subGroupId into
     * result.links. The first page gives the total count and the page size, the page count follows
     * from them, and the remaining pages are requested in order and appended to the same list. A
     * failed page stops the loop but keeps the episodes gathered so far, with the failing status
     * and message in the result.
     */
    public static LinkList fetchCategoryPages(ProfileFavoriteHolder args) {
        LinkList result = new LinkList();
        try {
            URL portalUrl = new URL(args.profile.Url);

            String protocol = portalUrl.getProtocol();
            String host = portalUrl.getHost();
            String port = String.valueOf(portalUrl.getPort());
            // URL.getPort returns -1 when the URL gives no explicit port. The protocol's default
            // port is used then, and the same string goes into the request headers.
            if(port.equals("-1")) port = String.valueOf(portalUrl.getDefaultPort());

            // The built URL keeps StringLookup.get(50) in it; each page request swaps that text
            // for its page number, so this string must not be changed between requests.
            String url = PortalUrls.episodesUrl(protocol, host, port, args.channel.channelId, AppState.subGroupId);

            // Status starts at 1 so the content request runs when the token is still valid; a
            // failed authenticate overwrites it and every later step is skipped.
            result.status = 1;
            // The portal is contacted for a new token only once the shared unlock expiry has
            // passed. The token is kept in AppState.portalToken, which every later request
            // reads.
            if(AppState.unlockExpiry <= (new Date()).getTime()) {
                UrlRequestInfo urlRequestInfo = new UrlRequestInfo();
                urlRequestInfo.url = new URL(args.profile.Url);
                urlRequestInfo.mac = args.profile.Mac;
                urlRequestInfo.methodType = args.profile.HttpMethodType;

                SubtitleItem authData = authenticate(urlRequestInfo);
                if(authData.status == 1) {
                    AppState.portalToken = authData.source;
                    AppState.extendUnlockExpiry();
                }
                else {
                    result.status = authData.status;
                    result.message = authData.message;
                }
            }
            if(result.status == 1) {
                StreamRequestInfo streamRequestInfo = new StreamRequestInfo();
                streamRequestInfo.url = new URL(args.profile.Url);
                streamRequestInfo.mac = args.profile.Mac;
                streamRequestInfo.token = AppState.portalToken;
                streamRequestInfo.methodType = args.profile.HttpMethodType;

                // The profile check uses whatever token is now in AppState, freshly fetched or
                // still valid; its non-success status and message are returned unchanged.
                ContentItem streamStatus = checkStream(streamRequestInfo);
                if(streamStatus.status == 1) {
                    // One header map serves the first page and every later page, since the token
                    // is not refreshed inside the loop.
                    HashMap headers = buildHeaders(protocol, host, port, args.profile.Mac, AppState.portalToken);

                    RequestHeaders urlRequest = new RequestHeaders();
                    // The first request always asks for page 1; its reply carries the totals that
                    // decide how many more pages follow.
                    urlRequest.url = url.replace(StringLookup.get(50), "1");
                    urlRequest.headers = headers;
                    urlRequest.method = CategoryUtil.toMethod(args.profile.HttpMethodType);

                    ObjectItem urlResponse = RequestExecutor.execute(urlRequest);
                    // The reply is accepted only when the request succeeded, the body is a
                    // non-empty JSON object and the entry under StringLookup.get(53) exists and is
                    // not JSON null. A body that is not valid JSON makes parseString throw
                    // JsonParseException, which the first catch turns into status 14.
                    if(urlResponse.status == 1 && urlResponse.body != null && !((String) urlResponse.body).equals("") && JsonParser.parseString((String) urlResponse.body) instanceof JsonNull == false && JsonParser.parseString((String) urlResponse.body) instanceof JsonObject && (Object) JsonParser.parseString((String) urlResponse.body).getAsJsonObject() instanceof JsonNull == false && JsonParser.parseString((String) urlResponse.body).getAsJsonObject().get(StringLookup.get(53)) != null && JsonParser.parseString((String) urlResponse.body).getAsJsonObject().get(StringLookup.get(53)) instanceof JsonNull == false) {
                        // Count and page size arrive as strings and are parsed here; a non-numeric
                        // value throws NumberFormatException, and a missing key throws
                        // NullPointerException, both reported as status 2 by the second catch.
                        int categoriesCount = Integer.parseInt(JsonParser.parseString((String) urlResponse.body).getAsJsonObject().get(StringLookup.get(53)).getAsJsonObject().get(StringLookup.get(51)).getAsString());
                        int categoriesPerPacket = Integer.parseInt(JsonParser.parseString((String) urlResponse.body).getAsJsonObject().get(StringLookup.get(53)).getAsJsonObject().get(StringLookup.get(52)).getAsString());

                        // With a count of zero no pages are read and result.links is never
                        // assigned, yet the status stays 1.
                        if(categoriesCount > 0) {
                            // Ceiling division: 25 episodes at 10 per page gives (25 + 9) / 10 = 3
                            // pages, while exactly 20 at 10 per page gives 29 / 10 = 2. A page
                            // size of zero throws ArithmeticException, reported as status 2.
                            int totalPages = (categoriesCount + categoriesPerPacket - 1) / categoriesPerPacket;

                            // The cast throws ClassCastException when this entry is not an array;
                            // that also ends up as status 2.
                            JsonArray data = (JsonArray) JsonParser.parseString((String) urlResponse.body).getAsJsonObject().get(StringLookup.get(53)).getAsJsonObject().get(StringLookup.get(54));
                            ArrayList<Episode> categories = new ArrayList<>();
                            parseSeasons(data, categories);
                            result.links = categories;

                            // The loop index starts at 1 because page 1 is already parsed, and
                            // page index + 1 is requested, so 3 pages give requests for pages 2
                            // and 3.
                            for(int index = 1; index < totalPages; index++) {
                                // Once a page has failed the status is no longer 1, so later pages
                                // are not requested.
                                if(result.status != 1) break;

                                urlRequest = new RequestHeaders();
                                urlRequest.url = url.replace(StringLookup.get(50), String.valueOf(index + 1));
                                urlRequest.headers = headers;
                                urlRequest.method = CategoryUtil.toMethod(args.profile.HttpMethodType);

                                urlResponse = RequestExecutor.execute(urlRequest);
                                if(urlResponse.status == 1 && urlResponse.body != null && !((String) urlResponse.body).equals("") && JsonParser.parseString((String) urlResponse.body) instanceof JsonNull == false && JsonParser.parseString((String) urlResponse.body) instanceof JsonObject && (Object) JsonParser.parseString((String) urlResponse.body).getAsJsonObject() instanceof JsonNull == false && JsonParser.parseString((String) urlResponse.body).getAsJsonObject().get(StringLookup.get(53)) != null && JsonParser.parseString((String) urlResponse.body).getAsJsonObject().get(StringLookup.get(53)) instanceof JsonNull == false) {
                                    data = (JsonArray) JsonParser.parseString((String) urlResponse.body).getAsJsonObject().get(StringLookup.get(53)).getAsJsonObject().get(StringLookup.get(54));
                                    // result.links is the same list, so parseSeasons appends in
                                    // place and the reassignment below changes nothing.
                                    categories = result.links;
                                    parseSeasons(data, categories);
                                    result.links = categories;
                                } else {
                                    result.status = urlResponse.status;
                                    result.message = urlResponse.message;
                                }
                            }
                        }
                    } else {
                        // A transport success whose body fails the checks becomes status 8 with no
                        // message; a transport failure keeps the executor's own status and
                        // message.
                        if(urlResponse.status == 1) {
                            result.status = 8;
                        } else {
                            result.status = urlResponse.status;
                            result.message = urlResponse.message;
                        }
                    }
                } else {
                    result.status = streamStatus.status;
                    result.message = streamStatus.message;
                }
            }
        } catch (JsonParseException ex) {
            result.status = 14;
            result.message = ex.toString();
        } catch (Exception ex) {
            result.status = 2;
            result.message = ex.toString();
        }
        return result;
    }

    /**
     * Loads page args.quality of the channel list for group args.title and list type args.index.
     * When args.enabled is false it keeps loading later pages until the last page or about 400
     * channels. spanCount holds the total page count and spanSize the last page that was appended.
     * args.position is the number channel ids count on from, and args.retries limits the
     * re-authenticating retries below.
     */
    public static GridList fetchChannelPage(PlaybackState args) {
        GridList result = new GridList();
        try {
            URL portalUrl = new URL(args.profile.Url);

            String protocol = portalUrl.getProtocol();
            String host = portalUrl.getHost();
            String port = String.valueOf(portalUrl.getPort());
            if(port.equals("-1")) port = String.valueOf(portalUrl.getDefaultPort());

            String url = "";
            // Types 1, 2 and 3 each select their own list URL; any other value, 4 included, falls
            // through to the last one.
            if(args.index == 1) {
                url = PortalUrls.channelListUrl(41, protocol, host, port);
            }
            else if(args.index == 2) {
                url = PortalUrls.channelListUrl(22, protocol, host, port);
            }
            else if(args.index == 3) {
                url = PortalUrls.channelListUrl(13, protocol, host, port);
            }
            else {
                url = PortalUrls.channelListUrl(54, protocol, host, port);
            }

            result.status = 1;
            // Same token refresh as in fetchCategoryPages: only once the shared expiry has passed,
            // with the token stored in AppState for the requests that follow.
            if(AppState.unlockExpiry <= (new Date()).getTime()) {
                UrlRequestInfo urlRequestInfo = new UrlRequestInfo();
                urlRequestInfo.url = new URL(args.profile.Url);
                urlRequestInfo.mac = args.profile.Mac;
                urlRequestInfo.methodType = args.profile.HttpMethodType;

                SubtitleItem authData = authenticate(urlRequestInfo);
                if(authData.status == 1) {
                    AppState.portalToken = authData.source;
                    AppState.extendUnlockExpiry();
                }
                else {
                    result.status = authData.status;
                    result.message = authData.message;
                }
            }
            if(result.status == 1) {
                StreamRequestInfo streamRequestInfo = new StreamRequestInfo();
                streamRequestInfo.url = new URL(args.profile.Url);
                streamRequestInfo.mac = args.profile.Mac;
                streamRequestInfo.token = AppState.portalToken;
                streamRequestInfo.methodType = args.profile.HttpMethodType;

                ContentItem streamStatus = checkStream(streamRequestInfo);
                if(streamStatus.status == 1) {
                    HashMap headers = buildHeaders(protocol, host, port, args.profile.Mac, AppState.portalToken);

                    RequestHeaders urlRequest = new RequestHeaders();
                    // StringLookup.get(49) in the URL becomes the group title ("*" when
                    // loadCatalog asks for a whole list) and StringLookup.get(50) becomes the
                    // requested page number.
                    urlRequest.url = url.replace(StringLookup.get(49), args.title).replace(StringLookup.get(50), String.valueOf(args.quality));
                    urlRequest.headers = headers;
                    urlRequest.method = CategoryUtil.toMethod(args.profile.HttpMethodType);

                    ObjectItem urlResponse = RequestExecutor.execute(urlRequest);
                    if(urlResponse.status == 1 && urlResponse.body != null && !((String) urlResponse.body).equals("") && JsonParser.parseString((String) urlResponse.body) instanceof JsonNull == false && JsonParser.parseString((String) urlResponse.body) instanceof JsonObject && (Object) JsonParser.parseString((String) urlResponse.body).getAsJsonObject() instanceof JsonNull == false && JsonParser.parseString((String) urlResponse.body).getAsJsonObject().get(StringLookup.get(53)) != null && JsonParser.parseString((String) urlResponse.body).getAsJsonObject().get(StringLookup.get(53)) instanceof JsonNull == false) {
                        int channelsCount = 0;
                        int channelsPerPacket = 0;
                        // An empty array under StringLookup.get(53) means no channels;
                        // getAsJsonObject on it would throw, so both counts are left at zero,
                        // nothing is parsed and the result is status 1 with groups unset.
                        if(!JsonParser.parseString((String) urlResponse.body).getAsJsonObject().get(StringLookup.get(53)).toString().equals("[]")) {
                            channelsCount = Integer.parseInt(JsonParser.parseString((String) urlResponse.body).getAsJsonObject().get(StringLookup.get(53)).getAsJsonObject().get(StringLookup.get(51)).getAsString());
                            channelsPerPacket = Integer.parseInt(JsonParser.parseString((String) urlResponse.body).getAsJsonObject().get(StringLookup.get(53)).getAsJsonObject().get(StringLookup.get(52)).getAsString());
                        }

                        if(channelsCount > 0) {
                            // Ceiling division of channels by page size: 95 channels at 20 per
                            // page give (95 + 19) / 20 = 5 pages.
                            result.spanCount = (channelsCount + channelsPerPacket - 1) / channelsPerPacket;
                            // spanSize starts at the page just loaded and moves forward each time
                            // a later page is appended.
                            result.spanSize = args.quality;

                            JsonArray data = (JsonArray) JsonParser.parseString((String) urlResponse.body).getAsJsonObject().get(StringLookup.get(53)).getAsJsonObject().get(StringLookup.get(54));
                            ArrayList<Channel> channels = new ArrayList<>();
                            // Ids start after args.position, so the first channel of an empty list
                            // with position 100 gets id 101.
                            parseChannels(data, channels, args.position);
                            result.groups = channels;

                            // With enabled set, as loadCatalog does, only the requested page is
                            // returned.
                            if(!args.enabled) {
                                int retryCount = 0;
                                int lastIndex = 0;
                                // Runs from the page after the requested one up to the last,
                                // inclusive: requested page 1 of 5 means pages 2 to 5.
                                for(int index = args.quality + 1; index <= result.spanCount; index++) {
                                    // Stop loading further pages after 400 channels
                                    if(channels.size() >= 400) {
                                        break;
                                    }

                                    urlRequest = new RequestHeaders();
                                    urlRequest.url = url.replace(StringLookup.get(49), args.title).replace(StringLookup.get(50), String.valueOf(index));
                                    urlRequest.headers = headers;
                                    urlRequest.method = CategoryUtil.toMethod(args.profile.HttpMethodType);

                                    urlResponse = RequestExecutor.execute(urlRequest);
                                    try {
                                        if(urlResponse.status == 1 && urlResponse.body != null && !((String) urlResponse.body).equals("") && JsonParser.parseString((String) urlResponse.body) instanceof JsonNull == false && JsonParser.parseString((String) urlResponse.body) instanceof JsonObject && (Object) JsonParser.parseString((String) urlResponse.body).getAsJsonObject() instanceof JsonNull == false && JsonParser.parseString((String) urlResponse.body).getAsJsonObject().get(StringLookup.get(53)) != null && JsonParser.parseString((String) urlResponse.body).getAsJsonObject().get(StringLookup.get(53)) instanceof JsonNull == false) {
                                            // Reply checks and parsing sit inside this inner try,
                                            // so a bad later page goes to the retry logic below
                                            // instead of ending the whole call.
                                            data = (JsonArray) JsonParser.parseString((String) urlResponse.body).getAsJsonObject().get(StringLookup.get(53)).getAsJsonObject().get(StringLookup.get(54));
                                            channels = result.groups;
                                            parseChannels(data, channels, args.position);
                                            result.groups = channels;
                                            // Records the last page that made it into the list,
                                            // which can lag behind spanCount when the 400 limit
                                            // stops the loop or pages fail.
                                            result.spanSize = index;
                                        } else {
                                            // A failed page is requested once more, with at most five retries overall
                                            if (lastIndex == index || retryCount >= 5) {
                                                result.message = urlResponse.message;
                                            } else {
                                                lastIndex = index;
                                                retryCount++;
                                                // Undoes the loop's increment so the same page is
                                                // requested again. Example: page 3 fails, lastIndex
                                                // becomes 3 and index 2, the loop brings it back to
                                                // 3; a second failure on page 3 then records the
                                                // message and moves to page 4.
                                                index--;
                                            }
                                        }
                                    } catch (Exception ex) {
                                        // Exceptions share retryCount and lastIndex with the
                                        // failed-reply path, so together they allow at most five
                                        // retries per call. The message gets the exception text
                                        // only when no retry is made.
                                        boolean errorRetry = true;
                                        if (lastIndex == index || retryCount >= 5) {
                                            errorRetry = false;
                                        } else {
                                            retryCount++;
                                            lastIndex = index;
                                            index--;
                                        }
                                        if(!errorRetry) {
                                            result.message = ex.toString();
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        // A transport success whose body fails the checks is treated as a stale
                        // token.
                        if(urlResponse.status == 1) {
                            result.status = 8;
                            // Setting the shared expiry to the current time makes the expiry check
                            // in the recursive call true, so it fetches a new token before trying
                            // again.
                            AppState.unlockExpiry = Calendar.getInstance().getTime().getTime();

                            // args.retries lives on the caller's object and is never reset here,
                            // so at most five recursive attempts are made across every call that
                            // shares that object.
                            if(args.retries < 5) {
                                args.retries++;
                                // The recursive call's whole result replaces this one; if every
                                // attempt fails the caller sees the last attempt's status 8.
                                result = fetchChannelPage(args);
                            }
                        } else {
                            result.status = urlResponse.status;
                            result.message = urlResponse.message;
                        }
                    }
                } else {
                    result.status = streamStatus.status;
                    result.message = streamStatus.message;
                }
            }
        } catch (JsonParseException ex) {
            result.status = 14;
            result.message = ex.toString();
        } catch (Exception ex) {
            result.status = 2;
            result.message = ex.toString();
        }
        return result;
    }

    /**
     * Fetches one of four category lists, chosen by args.type, with a token the caller already
     * holds; no authentication or profile check is done here. On success payload is an ArrayList
     * of ChannelGroup: one catch-all "*" group when the portal returns an empty array, otherwise
     * one group per usable entry.
     */
    public final SerializableItem loadCategories(UrlRequestState args) {
        SerializableItem result = new SerializableItem();
        try {
            String protocol = args.url.getProtocol();
            String host = args.url.getHost();
            String port = String.valueOf(args.url.getPort());
            if(port.equals("-1")) port = String.valueOf(args.url.getDefaultPort());

            String url = "";
            // Types 1, 2 and 3 have their own URLs; any other type, 4 included, uses the last one.
            if(args.type == 1) {
                url = PortalUrls.categoriesUrl(41, protocol, host, port);
            }
            else if(args.type == 2) {
                url = PortalUrls.categoriesUrl(22, protocol, host, port);
            }
            else if(args.type == 3) {
                url = PortalUrls.categoriesUrl(13, protocol, host, port);
            }
            else {
                url = PortalUrls.categoriesUrl(2, protocol, host, port);
            }

            HashMap headers = buildHeaders(protocol, host, port, args.mac, args.token);

            RequestHeaders urlRequest = new RequestHeaders();
            urlRequest.url = url;
            urlRequest.headers = headers;
            urlRequest.method = CategoryUtil.toMethod(args.methodType);

            ObjectItem urlResponse = RequestExecutor.execute(urlRequest);
            if(urlResponse.status == 1) {
                // Unlike most methods here, a body that fails the checks becomes status 2 rather
                // than 8.
                if(urlResponse.body != null && !((String) urlResponse.body).equals("") && JsonParser.parseString((String) urlResponse.body) instanceof JsonNull == false && JsonParser.parseString((String) urlResponse.body) instanceof JsonObject && (Object) JsonParser.parseString((String) urlResponse.body).getAsJsonObject() instanceof JsonNull == false && JsonParser.parseString((String) urlResponse.body).getAsJsonObject().get(StringLookup.get(53)) != null && JsonParser.parseString((String) urlResponse.body).getAsJsonObject().get(StringLookup.get(53)) instanceof JsonNull == false) {
                    // Here the entry under StringLookup.get(53) is cast as an array itself; an
                    // object there throws ClassCastException and ends as status 2.
                    JsonArray data = (JsonArray) JsonParser.parseString((String) urlResponse.body).getAsJsonObject().get(StringLookup.get(53));
                    if(data != null) {
                        result.payload = new ArrayList<ChannelGroup>();
                        if(data.size() == 0) {
                            ChannelGroup item = new ChannelGroup();
                            // The "*" id is what loadCatalog looks for to decide which lists need
                            // their channels loaded in one go.
                            item.id = "*";
                            item.name = context.getString(R.string.all);
                            ((ArrayList) result.payload).add(item);
                        } else {
                            for(int index = 0; index < data.size(); index++) {
                                // Entries that are not objects, or lack a non-null id under
                                // StringLookup.get(57), are skipped without changing the status.
                                if(data.get(index) instanceof JsonObject && data.get(index).getAsJsonObject().get(StringLookup.get(57)) != null && data.get(index).getAsJsonObject().get(StringLookup.get(57)) instanceof JsonNull == false) {
                                    ChannelGroup category = new ChannelGroup();
                                    category.id = data.get(index).getAsJsonObject().get(StringLookup.get(57)).getAsString();
                                    // Name and lock flag are read without checks; a missing key
                                    // throws NullPointerException, which discards the whole list
                                    // and returns status 2.
                                    category.name = data.get(index).getAsJsonObject().get(StringLookup.get(58)).getAsString();
                                    // A group counts as locked only when the value is exactly 1;
                                    // 0, 2 or any other number leave it unlocked.
                                    category.locked = data.get(index).getAsJsonObject().get(StringLookup.get(59)).getAsInt() == 1;
                                    ((ArrayList) result.payload).add(category);
                                }
                            }
                        }
                    }

                    // Success is reported even when every entry was skipped, in which case the
                    // payload is an empty list.
                    result.status = 1;
                } else {
                    result.status = 2;
                }
            } else {
                result.status = urlResponse.status;
                result.message = urlResponse.message;
            }
        } catch (JsonParseException ex) {
            result.status = 14;
            result.message = ex.toString();
        } catch (Exception ex) {
            result.status = 2;
            result.message = ex.toString();
        }
        return result;
    }

    /**
     * Performs the full start-up load for a profile, re-authenticating on every call whatever the
     * shared expiry says. After the profile check and the account expiry it fills four
     * CategoryGroup entries from loadCategories types 1 to 4, in that order. A list that came back
     * as only the catch-all group then gets all its channels from a single fetchChannelPage call.
     * Any non-success status before the channel step is returned with its message and skips the
     * rest.
     */
    public final EpisodeList loadCatalog(ProfileBinder args) {
        EpisodeList result = new EpisodeList();
        try {
            UrlRequestInfo urlRequestInfo = new UrlRequestInfo();
            urlRequestInfo.url = new URL(args.profile.Url);
            urlRequestInfo.mac = args.profile.Mac;
            urlRequestInfo.methodType = args.profile.HttpMethodType;

            SubtitleItem authData = authenticate(urlRequestInfo);
            if(authData.status == 1) {
                // The new token goes into AppState so that fetchChannelPage, which reads
                // AppState.portalToken, uses it below.
                AppState.portalToken = authData.source;
                AppState.extendUnlockExpiry();

                StreamRequestInfo streamRequestInfo = new StreamRequestInfo();
                streamRequestInfo.url = new URL(args.profile.Url);
                streamRequestInfo.mac = args.profile.Mac;
                streamRequestInfo.token = authData.source;
                streamRequestInfo.methodType = args.profile.HttpMethodType;

                ContentItem streamStatus = checkStream(streamRequestInfo);
                if(streamStatus.status == 1) {
                    StreamRequest accountRequest = new StreamRequest();
                    accountRequest.url = new URL(args.profile.Url);
                    accountRequest.mac = args.profile.Mac;
                    accountRequest.token = authData.source;
                    accountRequest.methodType = args.profile.HttpMethodType;

                    // Run before the category lists; its non-success status ends the load.
                    SerializableItem accountStatus = fetchAccountExpiry(accountRequest);
                    if(accountStatus.status == 1) {
                        // The expiry string is written to the shared current profile at once, so
                        // it stays there even if a later category request fails.
                        AppState.currentProfile.ExpirationDate = (String) accountStatus.payload;

                        result.episodes = new ArrayList<>();
                        // The four groups sit at indexes 0 to 3 and are filled below by category
                        // types 1 to 4 in the same order.
                        result.episodes.add(new CategoryGroup(1));
                        result.episodes.add(new CategoryGroup(2));
                        result.episodes.add(new CategoryGroup(3));
                        result.episodes.add(new CategoryGroup(4));
                        // One request object is reused; only its type changes between the four
                        // calls.
                        UrlRequestState categoryRequest = new UrlRequestState();
                        categoryRequest.url = new URL(args.profile.Url);
                        categoryRequest.mac = args.profile.Mac;
                        categoryRequest.token = authData.source;
                        categoryRequest.type = 1;
                        categoryRequest.methodType = args.profile.HttpMethodType;

                        SerializableItem genreStatus = loadCategories(categoryRequest);
                        if(genreStatus.status == 1) {
                            // An empty payload is skipped; the group then keeps whatever list the
                            // CategoryGroup constructor gave it.
                            if(genreStatus.payload != null && ((ArrayList)genreStatus.payload).size() > 0) {
                                result.episodes.get(0).groups.addAll((ArrayList<ChannelGroup>)genreStatus.payload);
                            }

                            categoryRequest.type = 2;

                            SerializableItem categoryStatus = loadCategories(categoryRequest);
                            if(categoryStatus.status == 1) {
                                if(categoryStatus.payload != null && ((ArrayList)categoryStatus.payload).size() > 0) {
                                    result.episodes.get(1).groups.addAll((ArrayList<ChannelGroup>)categoryStatus.payload);
                                }

                                categoryRequest.type = 3;

                                SerializableItem languageStatus = loadCategories(categoryRequest);
                                if(languageStatus.status == 1) {
                                    if(languageStatus.payload != null && ((ArrayList)languageStatus.payload).size() > 0) {
                                        result.episodes.get(2).groups.addAll((ArrayList<ChannelGroup>)languageStatus.payload);
                                    }

                                    categoryRequest.type = 4;

                                    SerializableItem countryStatus = loadCategories(categoryRequest);
                                    if(countryStatus.status == 1) {
                                        if(countryStatus.payload != null && ((ArrayList)countryStatus.payload).size() > 0) {
                                            result.episodes.get(3).groups.addAll((ArrayList<ChannelGroup>)countryStatus.payload);
                                        }

                                        // Success is set before the channel fetches, so their
                                        // failures never change the returned status.
                                        result.status = 1;

                                        // This object is shared by all four channel fetches, so
                                        // retries counted in args.retries by an earlier fetch
                                        // reduce those left for the later ones. enabled = true
                                        // limits each fetch to one page, and "*" as title asks for
                                        // the whole list.
                                        PlaybackState channelRequest = new PlaybackState();
                                        channelRequest.profile = args.profile;
                                        channelRequest.title = "*";
                                        channelRequest.enabled = true;
                                        // Only a list that is exactly one "*" group, which
                                        // loadCategories returns for an empty array, gets its
                                        // channels here; lists with real groups are left as they
                                        // are.
                                        if(result.episodes.get(0).groups.size() == 1 && result.episodes.get(0).groups.get(0).id.equals("*")) {
                                            channelRequest.index = 1;

                                            GridList channelStatus = fetchChannelPage(channelRequest);
                                            // On a failed fetch the "*" group stays with no
                                            // channels; on success with no channels it is removed,
                                            // leaving that list empty.
                                            if(channelStatus.status == 1) {
                                                if(channelStatus.groups != null && channelStatus.groups.size() > 0) {
                                                    result.episodes.get(0).groups.get(0).channels = channelStatus.groups;
                                                } else {
                                                    result.episodes.get(0).groups.remove(0);
                                                }
                                            }
                                        }
                                        if(result.episodes.get(1).groups.size() == 1 && result.episodes.get(1).groups.get(0).id.equals("*")) {
                                            channelRequest.index = 2;

                                            GridList channelStatus = fetchChannelPage(channelRequest);
                                            if (channelStatus.status == 1) {
                                                if (channelStatus.groups != null && channelStatus.groups.size() > 0) {
                                                    result.episodes.get(1).groups.get(0).channels = channelStatus.groups;
                                                } else {
                                                    result.episodes.get(1).groups.remove(0);
                                                }
                                            }
                                        }
                                        if(result.episodes.get(2).groups.size() == 1 && result.episodes.get(2).groups.get(0).id.equals("*")) {
                                            channelRequest.index = 3;

                                            GridList channelStatus = fetchChannelPage(channelRequest);
                                            if (channelStatus.status == 1) {
                                                if (channelStatus.groups != null && channelStatus.groups.size() > 0) {
                                                    result.episodes.get(2).groups.get(0).channels = channelStatus.groups;
                                                } else {
                                                    result.episodes.get(2).groups.remove(0);
                                                }
                                            }
                                        }
                                        if(result.episodes.get(3).groups.size() == 1 && result.episodes.get(3).groups.get(0).id.equals("*")) {
                                            channelRequest.index = 4;

                                            GridList channelStatus = fetchChannelPage(channelRequest);
                                            if (channelStatus.status == 1) {
                                                if (channelStatus.groups != null && channelStatus.groups.size() > 0) {
                                                    result.episodes.get(3).groups.get(0).channels = channelStatus.groups;
                                                } else {
                                                    result.episodes.get(3).groups.remove(0);
                                                }
                                            }
                                        }
                                    } else {
                                        result.status = countryStatus.status;
                                        result.message = countryStatus.message;
                                    }
                                } else {
                                    result.status = languageStatus.status;
                                    result.message = languageStatus.message;
                                }
                            } else {
                                result.status = categoryStatus.status;
                                result.message = categoryStatus.message;
                            }
                        } else {
                            result.status = genreStatus.status;
                            result.message = genreStatus.message;
                        }
                    } else {
                        result.status = accountStatus.status;
                        result.message = accountStatus.message;
                    }
                } else {
                    result.status = streamStatus.status;
                    result.message = streamStatus.message;
                }
            } else {
                result.status = authData.status;
                result.message = authData.message;
            }
        } catch (Exception ex) {
            result.status = 2;
            result.message = ex.toString();
        }
        return result;
    }

    /**
     * Requests a new token with headers that carry no token, since null is passed to buildHeaders.
     * On success source holds the token string, read from the StringLookup.get(55) field of the
     * reply's StringLookup.get(53) object. Callers store it in AppState and extend the unlock
     * expiry themselves.
     */
    public static SubtitleItem authenticate(UrlRequestInfo args) {
        SubtitleItem result = new SubtitleItem();
        try {
            String protocol = args.url.getProtocol();
            String host = args.url.getHost();
            String port = String.valueOf(args.url.getPort());
            if(port.equals("-1")) port = String.valueOf(args.url.getDefaultPort());

            String url = PortalUrls.tokenUrl(protocol, host, port);

            HashMap headers = buildHeaders(protocol, host, port, args.mac, null);

            RequestHeaders authRequest = new RequestHeaders();
            authRequest.url = url;
            authRequest.headers = headers;
            authRequest.method = CategoryUtil.toMethod(args.methodType);

            ObjectItem authResponse = RequestExecutor.execute(authRequest);
            if(authResponse.status == 1) {
                if(authResponse.body != null && !((String) authResponse.body).equals("") && JsonParser.parseString((String) authResponse.body) instanceof JsonNull == false && JsonParser.parseString((String) authResponse.body) instanceof JsonObject && (Object) JsonParser.parseString((String) authResponse.body).getAsJsonObject() instanceof JsonNull == false && JsonParser.parseString((String) authResponse.body).getAsJsonObject().get(StringLookup.get(53)) != null && JsonParser.parseString((String) authResponse.body).getAsJsonObject().get(StringLookup.get(53)) instanceof JsonNull == false) {
                    // A missing token field throws NullPointerException on getAsString and gives
                    // status 2 instead of 8.
                    result.source = JsonParser.parseString((String) authResponse.body).getAsJsonObject().get(StringLookup.get(53)).getAsJsonObject().get(StringLookup.get(55)).getAsString();
                    // Only a non-empty token counts as success; an empty string becomes status 8.
                    if(result.source != null && !result.source.equals("")) {
                        result.status = 1;
                    } else {
                        result.status = 8;
                    }
                } else {
                    result.status = 8;
                }
            } else {
                // Executor status 5 is reported as 8 with no message; every other transport
                // failure keeps its own status and message.
                if(authResponse.status == 5) {
                    result.status = 8;
                } else {
                    result.status = authResponse.status;
                    result.message = authResponse.message;
                }
            }
        } catch (JsonParseException ex) {
            result.status = 14;
            result.message = ex.toString();
        } catch (Exception ex) {
            result.status = 2;
            result.message = ex.toString();
        }
        return result;
    }

    /**
     * Returns a playable URL for args.channel, starting from the profile URL so that result.url is
     * set even if only the token step fails. Unlike the fetch methods, checkStream runs only when
     * a new token was fetched. args.offset counts the retries made after resolveLink returns 7.
     */
    public static UrlItem resolveStreamUrl(ProfileIndexState args) {
        UrlItem result = new UrlItem();
        try {
            result.url = args.profile.Url;
            result.status = 1;

            if(AppState.unlockExpiry <= (new Date()).getTime()) {
                UrlRequestInfo urlRequestInfo = new UrlRequestInfo();
                urlRequestInfo.url = new URL(args.profile.Url);
                urlRequestInfo.mac = args.profile.Mac;
                urlRequestInfo.methodType = args.profile.HttpMethodType;

                SubtitleItem authData = authenticate(urlRequestInfo);
                if(authData.status == 1) {
                    AppState.portalToken = authData.source;
                    AppState.extendUnlockExpiry();

                    StreamRequestInfo streamRequestInfo = new StreamRequestInfo();
                    streamRequestInfo.url = new URL(args.profile.Url);
                    streamRequestInfo.mac = args.profile.Mac;
                    streamRequestInfo.token = authData.source;
                    streamRequestInfo.methodType = args.profile.HttpMethodType;

                    ContentItem streamStatus = checkStream(streamRequestInfo);
                    // The profile check's status, success included, becomes the result's, so a
                    // failed check skips the link request below.
                    result.status = streamStatus.status;
                    result.message = streamStatus.message;
                } else {
                    result.status = authData.status;
                    result.message = authData.message;
                }
            }

            if(result.status == 1) {
                // resolveLink takes a different argument type, so profile, channel and index are
                // copied into it; offset is not carried over.
                ProfileCursorState args2 = new ProfileCursorState();
                args2.profile = args.profile;
                args2.channel = args.channel;
                args2.index = args.index;

                // resolveLink's result replaces this one entirely, the starting URL included.
                result = resolveLink(args2);
                // resolveLink already set the shared expiry to the current time when it returned
                // 7, so the recursive call fetches a new token first. With offset starting at 0
                // this allows at most six link requests, the last failure being returned.
                if(result.status == 7 && args.offset < 5) {
                    args.offset++;
                    result = resolveStreamUrl(args);
                }
            }
        } catch (Exception ex) {
            result.status = 2;
            result.message = ex.toString();
        }
        return result;
    }

    /**
     * Asks the portal for the playable link of args.channel using the token in AppState. An empty
     * array reply means the channel's own url is used as is. Otherwise the link is read from the
     * reply, every occurrence of StringLookup.get(109) is removed from it, and up to five path
     * rewrites run in sequence. A reply failing the checks gives status 7 and resets the shared
     * expiry.
     */
    public static UrlItem resolveLink(ProfileCursorState args) {
        UrlItem result = new UrlItem();
        try {
            // List types 1 and 4 send StringLookup.get(111) as the type; every other index sends
            // StringLookup.get(112).
            String type = args.index != 1 && args.index != 4 ? StringLookup.get(112) : StringLookup.get(111);

            String playbackType = "";
            // Only type 3 sends the episode number (the episode channel's epgId) with the link
            // request. Other types send an empty string.
            if(args.index == 3) playbackType = args.channel.epgId;

            URL portalUrl = new URL(args.profile.Url);
            String protocol = portalUrl.getProtocol();
            String host = portalUrl.getHost();
            String port = String.valueOf(portalUrl.getPort());
            if(port.equals("-1")) port = String.valueOf(portalUrl.getDefaultPort());

            HashMap headers = buildHeaders(protocol, host, port, args.profile.Mac, AppState.portalToken);

            RequestHeaders urlRequest = new RequestHeaders();
            urlRequest.url = PortalUrls.linkUrl(protocol, host, port, type, args.channel.url, playbackType);
            urlRequest.headers = headers;
            urlRequest.method = CategoryUtil.toMethod(args.profile.HttpMethodType);

            ObjectItem urlResponse = RequestExecutor.execute(urlRequest);
            if(urlResponse.status == 1 && urlResponse.body != null && !((String) urlResponse.body).equals("") && JsonParser.parseString((String) urlResponse.body) instanceof JsonNull == false && JsonParser.parseString((String) urlResponse.body) instanceof JsonObject && (Object) JsonParser.parseString((String) urlResponse.body).getAsJsonObject() instanceof JsonNull == false && JsonParser.parseString((String) urlResponse.body).getAsJsonObject().get(StringLookup.get(53)) != null && JsonParser.parseString((String) urlResponse.body).getAsJsonObject().get(StringLookup.get(53)) instanceof JsonNull == false) {
                // The empty-array reply is a success; the channel's stored url is returned without
                // any of the rewrites below.
                if(JsonParser.parseString((String) urlResponse.body).getAsJsonObject().get(StringLookup.get(53)).toString().equals("[]")) {
                    result.url = args.channel.url;
                    result.status = 1;
                    return result;
                }

                String videoUrl = result.url = JsonParser.parseString((String) urlResponse.body).getAsJsonObject().get(StringLookup.get(53)).getAsJsonObject().get(StringLookup.get(108)).getAsString().replace(StringLookup.get(109), "");
                result.status = 1;
                // Drop duplicated path segments from the returned link
                if(videoUrl.split("/").length >= 9) {
                    if (result.url.split("/")[4].equals(result.url.split("/")[7])) {
                        result.url = result.url.replace("/" + result.url.split("/")[5] + "/" + result.url.split("/")[6] + "/" + result.url.split("/")[7] + "/", "/");
                    }
                }
                if(result.url.split("/").length >= 8) {
                    // port is the profile's port, or its protocol's default when the profile URL
                    // has none, not the port written in the returned link.
                    if (result.url.split("/")[5].equals(port)) {
                        String srcString = "/" + result.url.split("/")[5] + "/" + result.url.split("/")[6] + "/" + result.url.split("/")[7] + "/";
                        result.url = result.url.replace(srcString, "/");
                    }
                }
                if(result.url.split("/").length >= 7) {
                    if (result.url.split("/")[4].equals(result.url.split("/")[6])) {
                        result.url = result.url.replace("/" + result.url.split("/")[5] + "/" + result.url.split("/")[6] + "/", "/");
                    }
                }
                // The id is read without a check; a missing field throws and the catch turns the
                // whole call into status 2, dropping the link built so far.
                String vodId = JsonParser.parseString((String) urlResponse.body).getAsJsonObject().get(StringLookup.get(53)).getAsJsonObject().get(StringLookup.get(57)).getAsString();
                // Only a link of exactly 11 parts, eight path segments after the host, is checked
                // against the id.
                if(result.url.split("/").length == 11) {
                    if (vodId != null && !vodId.equals("")) {
                        if (result.url.contains(vodId)) {
                            // The id's last path segment is stripped and a leading slash added:
                            // "a/b/c" becomes "/a/b/", which is then cut out of the link.
                            String replaceString = "/" + vodId.replace(vodId.split("/")[vodId.split("/").length - 1], "");
                            result.url = result.url.replace(replaceString, "/");
                        }
                    }
                }
                if(result.url.split("/").length >= 9) {
                    if (result.url.split("/")[3].equals(result.url.split("/")[6])) {
                        result.url = result.url.replace("/" + result.url.split("/")[5] + "/" + result.url.split("/")[6] + "/" + result.url.split("/")[7] + "/", "/");
                    }
                }
            } else {
                if(urlResponse.status == 1) {
                    // Status 7 is the value resolveStreamUrl watches for to retry; setting the
                    // shared expiry to the current time makes that retry fetch a new token.
                    result.status = 7;
                    AppState.unlockExpiry = Calendar.getInstance().getTime().getTime();
                } else {
                    result.status = urlResponse.status;
                    result.message = urlResponse.message;
                }
            }
        } catch (JsonParseException ex) {
            result.status = 14;
            result.message = ex.toString();
        } catch (Exception ex) {
            result.status = 2;
            result.message = ex.toString();
        }
        return result;
    }

    /**
     * Builds a titled time entry from a download state and reports it to Analytics on every call,
     * complete or not.
     */
    public static TitledTimeItem toChannelEntry(DownloadState args) {
        TitledTimeItem result = new TitledTimeItem();
        // The label is set only for a complete entry with a non-negative code. The time is always
        // code plus size.
        if(args.code > -1 && args.complete) {
            result.label = args.name + StringLookup.get(49) + args.url;
        }

        // Example: code 1200 and size 300 give 1500; a code of -1 still adds in, giving size - 1.
        result.durationMillis = args.code + args.size;
        // The event text is the duration, ": " and the label, with nothing added when the label
        // was not set above.
        Analytics.trackEvent(result.durationMillis + ": " + result.label);
        return result;
    }

    /**
     * Reads the account's expiry string with a token the caller already holds. On success payload
     * holds that string; loadCatalog copies it into the current profile.
     */
    public static SerializableItem fetchAccountExpiry(StreamRequest args) {
        SerializableItem result = new SerializableItem();
        try {
            String protocol = args.url.getProtocol();
            String host = args.url.getHost();
            String port = String.valueOf(args.url.getPort());
            if(port.equals("-1")) port = String.valueOf(args.url.getDefaultPort());

            String url = PortalUrls.accountInfoUrl(protocol, host, port);

            HashMap headers = buildHeaders(protocol, host, port, args.mac, args.token);

            RequestHeaders accountRequest = new RequestHeaders();
            accountRequest.url = url;
            accountRequest.headers = headers;
            accountRequest.method = CategoryUtil.toMethod(args.methodType);

            ObjectItem accountResponse = RequestExecutor.execute(accountRequest);
            if(accountResponse.status == 1) {
                if(accountResponse.body != null && !((String) accountResponse.body).equals("") && JsonParser.parseString((String) accountResponse.body) instanceof JsonNull == false && JsonParser.parseString((String) accountResponse.body) instanceof JsonObject && (Object) JsonParser.parseString((String) accountResponse.body).getAsJsonObject() instanceof JsonNull == false && JsonParser.parseString((String) accountResponse.body).getAsJsonObject().get(StringLookup.get(53)) != null && JsonParser.parseString((String) accountResponse.body).getAsJsonObject().get(StringLookup.get(53)) instanceof JsonNull == false) {
                    // A missing expiry field throws NullPointerException on getAsString and ends
                    // as status 2 rather than 8.
                    String expiry = JsonParser.parseString((String) accountResponse.body).getAsJsonObject().get(StringLookup.get(53)).getAsJsonObject().get(StringLookup.get(56)).getAsString();
                    // The payload is filled before the emptiness check, so an empty expiry is
                    // still returned, with status 8.
                    result.payload = expiry;
                    if(expiry != null && !expiry.equals("")) {
                        result.status = 1;
                    } else {
                        result.status = 8;
                    }
                } else {
                    result.status = 8;
                }
            } else {
                // Unlike authenticate, executor status 5 is passed through here unchanged.
                result.status = accountResponse.status;
                result.message = accountResponse.message;
            }
        } catch (JsonParseException ex) {
            result.status = 14;
            result.message = ex.toString();
        } catch (Exception ex) {
            result.status = 2;
            result.message = ex.toString();
        }
        return result;
    }

    /**
     * Checks the profile for this MAC with the given token before content requests. The body is
     * never parsed, so any non-null body counts as success and no JSON error status can come from
     * here.
     */
    public static ContentItem checkStream(StreamRequestInfo args) {
        ContentItem result = new ContentItem();
        try {
            String protocol = args.url.getProtocol();
            String host = args.url.getHost();
            String port = String.valueOf(args.url.getPort());
            if(port.equals("-1")) port = String.valueOf(args.url.getDefaultPort());

            // The MAC goes into the URL itself as well as into the headers built below.
            String url = PortalUrls.profileUrl(protocol, host, port, args.mac);

            HashMap headers = buildHeaders(protocol, host, port, args.mac, args.token);

            RequestHeaders streamRequest = new RequestHeaders();
            streamRequest.url = url;
            streamRequest.headers = headers;
            streamRequest.method = CategoryUtil.toMethod(args.methodType);

            ObjectItem streamResponse = RequestExecutor.execute(streamRequest);
            if(streamResponse.status == 1) {
                // A successful request with a null body is status 8; its content is not looked at.
                if(streamResponse.body != null) {
                    result.status = 1;
                } else {
                    result.status = 8;
                }
            } else if(streamResponse.status == 13) {
                // Status 13 from the portal counts as success here
                result.status = 1;
            } else {
                result.status = streamResponse.status;
                result.message = streamResponse.message;
            }
        } catch (Exception ex) {
            result.status = 2;
            result.message = ex.toString();
        }
        return result;
    }

    /**
     * The port is always included in the host headers, even when it is the protocol's default.
     * The token header is added only for a non-empty value.
     */
    public static HashMap buildHeaders(String protocol, String host, String port, String mac, String stream) {
        // A new map is built on each call, so callers can reuse the one they get for several
        // requests, as the paging loops do.
        HashMap headerList = new HashMap<String, String>();
        headerList.put(StringLookup.get(113), StringLookup.get(114));
        headerList.put(StringLookup.get(115), StringLookup.get(116));
        headerList.put(StringLookup.get(117), protocol + "://" + host + ":" + port + "/c/");
        headerList.put(StringLookup.get(118), StringLookup.get(119));
        headerList.put(StringLookup.get(120), StringLookup.get(121));
        headerList.put(StringLookup.get(122), StringLookup.get(123));
        // Host and port joined with a colon, such as "example.com:80".
        headerList.put(StringLookup.get(124), host + ":" + port);
        // The MAC is wrapped between two fixed strings from StringLookup.
        headerList.put(StringLookup.get(125), StringLookup.get(126) + mac + StringLookup.get(127));
        headerList.put(StringLookup.get(128), StringLookup.get(129));
        headerList.put(StringLookup.get(130), StringLookup.get(131));
        // A null token is also left out; authenticate passes null, so the token request goes
        // without this header.
        if(stream != null && !stream.equals("")) {
            headerList.put(StringLookup.get(132), StringLookup.get(133) + stream);
        }
        return headerList;
    }

    /**
     * Turns each reply item that carries an array under StringLookup.get(110) into one Episode per
     * array entry, appended to all; items without that array add nothing. Example: an item named
     * "Show" with [1, 2, 3] adds "Show E1", "Show E2" and "Show E3", ids 1 to 3, all sharing the
     * item's url.
     */
    public static void parseSeasons(JsonArray items, ArrayList<Episode> all) {
        for(int index = 0; index < items.size(); index++) {
            // getAsJsonObject throws IllegalStateException for an item that is not an object; the
            // exception reaches the caller, which reports status 2.
            if(items.get(index).getAsJsonObject().get(StringLookup.get(110)) != null && items.get(index).getAsJsonObject().get(StringLookup.get(110)) instanceof JsonNull == false && items.get(index).getAsJsonObject().get(StringLookup.get(110)) instanceof JsonArray) {
                JsonArray items2 = items.get(index).getAsJsonObject().get(StringLookup.get(110)).getAsJsonArray();
                for(int index2 = 0; index2 < items2.size(); index2++) {
                    Episode item = new Episode();
                    String.valueOf(all.size() + 1);
                    // Url and title come from the parent item, so every episode of one item shares
                    // the same url and the item's title.
                    item.url = items.get(index).getAsJsonObject().get(StringLookup.get(108)).getAsString().replace(StringLookup.get(109), "");
                    item.title = items.get(index).getAsJsonObject().get(StringLookup.get(72)).getAsString() + " E" + items2.get(index2).getAsInt();
                    // getAsInt throws for a non-numeric entry, ending the whole parse in the
                    // caller's catch.
                    item.id = items2.get(index2).getAsInt();
                    try {
                        // The season is the part after the first colon of the item's id: "12:3"
                        // gives 3. An id without a colon, or with a non-number there, gives -1
                        // instead of failing.
                        item.season = Integer.parseInt(items.get(index).getAsJsonObject().get(StringLookup.get(57)).getAsString().split(":")[1]);
                    } catch (Exception ignored) {
                        item.season = -1;
                    }
                    all.add(item);
                }
            }
        }
    }

    /**
     * Turns each reply item into a Channel appended to all. The optional fields default to an
     * empty string when missing or JSON null; the id, url and name fields are required, and a
     * missing one throws for the caller to handle.
     */
    public static void parseChannels(JsonArray jsonArray, ArrayList<Channel> all, long startNumber) {
        for (int index = 0; index < jsonArray.size(); index++) {
            String tvgId = "";
            if (jsonArray.get(index).getAsJsonObject().get(StringLookup.get(99)) != null && jsonArray.get(index).getAsJsonObject().get(StringLookup.get(99)) instanceof JsonNull == false) {
                tvgId = jsonArray.get(index).getAsJsonObject().get(StringLookup.get(99)).getAsString();
            }
            // The second key is a fallback used only when the first is missing, null or an empty
            // string.
            if (tvgId.equals("") && jsonArray.get(index).getAsJsonObject().get(StringLookup.get(100)) != null && jsonArray.get(index).getAsJsonObject().get(StringLookup.get(100)) instanceof JsonNull == false) {
                tvgId = jsonArray.get(index).getAsJsonObject().get(StringLookup.get(100)).getAsString();
            }

            String tvgName = "";
            if (jsonArray.get(index).getAsJsonObject().get(StringLookup.get(101)) != null && jsonArray.get(index).getAsJsonObject().get(StringLookup.get(101)) instanceof JsonNull == false) {
                tvgName = jsonArray.get(index).getAsJsonObject().get(StringLookup.get(101)).getAsString();
            }

            String tvgLogo = "";
            if (jsonArray.get(index).getAsJsonObject().get(StringLookup.get(95)) != null && jsonArray.get(index).getAsJsonObject().get(StringLookup.get(95)) instanceof JsonNull == false) {
                tvgLogo = jsonArray.get(index).getAsJsonObject().get(StringLookup.get(95)).getAsString();
            }

            String groupTitle = "";
            if (jsonArray.get(index).getAsJsonObject().get(StringLookup.get(102)) != null && jsonArray.get(index).getAsJsonObject().get(StringLookup.get(102)) instanceof JsonNull == false) {
                groupTitle = jsonArray.get(index).getAsJsonObject().get(StringLookup.get(102)).getAsString();
            }

            String genre = "";
            if (jsonArray.get(index).getAsJsonObject().get(StringLookup.get(87)) != null && jsonArray.get(index).getAsJsonObject().get(StringLookup.get(87)) instanceof JsonNull == false) {
                genre = jsonArray.get(index).getAsJsonObject().get(StringLookup.get(87)).getAsString();
            }

            String category = "";
            if (jsonArray.get(index).getAsJsonObject().get(StringLookup.get(103)) != null && jsonArray.get(index).getAsJsonObject().get(StringLookup.get(103)) instanceof JsonNull == false) {
                category = jsonArray.get(index).getAsJsonObject().get(StringLookup.get(103)).getAsString();
            }

            String language = "";
            if (jsonArray.get(index).getAsJsonObject().get(StringLookup.get(104)) != null && jsonArray.get(index).getAsJsonObject().get(StringLookup.get(104)) instanceof JsonNull == false) {
                language = jsonArray.get(index).getAsJsonObject().get(StringLookup.get(104)).getAsString();
            }

            String country = "";
            if (jsonArray.get(index).getAsJsonObject().get(StringLookup.get(105)) != null && jsonArray.get(index).getAsJsonObject().get(StringLookup.get(105)) instanceof JsonNull == false) {
                country = jsonArray.get(index).getAsJsonObject().get(StringLookup.get(105)).getAsString();
            }

            String season = "";
            if (jsonArray.get(index).getAsJsonObject().get(StringLookup.get(106)) != null && jsonArray.get(index).getAsJsonObject().get(StringLookup.get(106)) instanceof JsonNull == false) {
                season = jsonArray.get(index).getAsJsonObject().get(StringLookup.get(106)).getAsString();
            }

            String course = "";
            if (jsonArray.get(index).getAsJsonObject().get(StringLookup.get(107)) != null && jsonArray.get(index).getAsJsonObject().get(StringLookup.get(107)) instanceof JsonNull == false) {
                course = jsonArray.get(index).getAsJsonObject().get(StringLookup.get(107)).getAsString();
            }

            String gameDate = "";
            if (jsonArray.get(index).getAsJsonObject().get(StringLookup.get(84)) != null && jsonArray.get(index).getAsJsonObject().get(StringLookup.get(84)) instanceof JsonNull == false) {
                gameDate = jsonArray.get(index).getAsJsonObject().get(StringLookup.get(84)).getAsString();
            }

            Channel epg = new Channel();
            // Ids continue from the list's current size: with startNumber 0 and 20 channels
            // already present, the next channel gets 21, so ids stay in sequence across pages.
            epg.id = startNumber + all.size() + 1L;
            epg.channelId = jsonArray.get(index).getAsJsonObject().get(StringLookup.get(57)).getAsString();
            // As for episodes, every occurrence of StringLookup.get(109) is removed from the
            // channel url.
            epg.url = jsonArray.get(index).getAsJsonObject().get(StringLookup.get(108)).getAsString().replace(StringLookup.get(109), "");
            epg.name = jsonArray.get(index).getAsJsonObject().get(StringLookup.get(72)).getAsString().replace(StringLookup.get(73), "&");
            epg.tvgId = tvgId;
            epg.tvgName = tvgName;
            epg.name = jsonArray.get(index).getAsJsonObject().get(StringLookup.get(72)).getAsString().replace(StringLookup.get(73), "&");
            // Logo, group title, course and game date get StringLookup.get(73) replaced by "&";
            // the other optional fields are stored exactly as received.
            epg.logo = tvgLogo.replace(StringLookup.get(73), "&");
            epg.groupTitle = groupTitle.replace(StringLookup.get(73), "&");
            epg.genre = genre;
            epg.category = category;
            epg.language = language;
            epg.country = country;
            epg.season = season;
            epg.course = course.replace(StringLookup.get(73), "&");
            epg.gameDate = gameDate.replace(StringLookup.get(73), "&");
            // Each channel starts with its own empty guide list.
            epg.epgEntries = new ArrayList<>();
            all.add(epg);
        }
    }
}
