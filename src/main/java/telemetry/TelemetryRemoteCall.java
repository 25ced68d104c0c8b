/*
 * Carries one payload whose type depends on the entry point: accept casts it to TelemetryData and
 * sends it across the telemetry binder, while dispatch and loadDrawables cast it to an Android
 * Context. dispatch is a type switch that tests the request against a chain of instanceof checks.
 * It either forwards the request to IptvApi, ApiHelper, PlaylistLoader, ProfileManager or
 * SourceLoader, or handles it inline. Inline branches read the media player, a remote server, a
 * cached file or AppDatabaseHelper, and report the outcome through the returned item's status and
 * message, with 1 for success and 2 for a caught exception.
 */
package telemetry;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.jalvodor.playmyiptv.R;
import com.jalvodor.playmyiptv.business.models.Profile;
import com.jalvodor.playmyiptv.business.models.requests.CreateTraceRequest;

import api.Api;
import apiinternal.RemoteCall;
import database.AppDatabaseHelper;
import network.RequestExecutor;
import helpers.PathHelper;
import internal.BaseGmsClient;
import internal.TelemetryLoggingOptions;
import app.iptv.IptvApi;
import app.iptv.PlaylistLoader;
import app.iptv.ProfileManager;
import entities.EpgEntry;
import app.model.ChannelHolder;
import app.model.ChannelListRequest;
import app.model.ChannelListState;
import app.model.ConnectionHolder;
import app.model.DownloadHolder;
import app.model.DownloadState;
import app.model.FavoriteQueryRequest;
import app.model.GroupHolder;
import app.model.GroupLoadRequest;
import app.model.ItemListRequest;
import app.model.NameHolder;
import model.ParentalControlsDeleteRequest;
import app.model.PlaybackState;
import app.model.PlayerHolder;
import app.model.ProfileAvatarState;
import app.model.ProfileBinder;
import app.model.ProfileChannelHolder;
import app.model.ProfileDeleteRequest;
import app.model.ProfileEntryState;
import app.model.ProfileFavoriteHolder;
import app.model.ProfileGroupHolder;
import app.model.ProfileHolder;
import app.model.ProfileIconState;
import app.model.ProfileIndexState;
import app.model.ProfileLinkHolder;
import app.model.ProfileListRequest;
import app.model.ProfileRecordState;
import app.model.ProfileSearchState;
import app.model.ProfileSelection;
import app.model.ProfileWrapper;
import app.model.ProgramHolder;
import app.model.RequestHeaders;
import requests.SourceRequest;
import app.model.StreamRequestInfo;
import app.model.SubscriptionHolder;
import app.model.TimestampHolder;
import app.model.TitleHolder;
import app.model.UriHolder;
import app.model.UriWrapper;
import app.model.UrlRequestInfo;
import app.models.BannerItem;
import app.models.ContentItem;
import app.models.BookmarkList;
import app.models.CategoryList;
import app.models.ChannelItem;
import app.models.DrawableList;
import app.models.AlbumList;
import responses.ItemListResponse;
import app.models.FavoriteAddResponse;
import app.models.FooterItem;
import app.models.HeaderItem;
import models.LastTimePlayedResponse;
import app.models.ObjectItem;
import app.models.EpisodeList;
import responses.ProfileFavoritesDeleteResponse;
import app.models.ProfileListItem;
import app.models.ProgramItem;
import app.models.SearchResults;
import app.models.SelectedProfileItem;
import app.models.SubtitleItem;
import app.models.ToggleItem;
import app.state.ApiHelper;
import app.state.AppState;
import strings.StringLookup;
import tracing.TraceSender;
import app.core.CategoryUtil;
import util.ImageUtil;

import java.io.File;
import java.io.FileInputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.videolan.libvlc.MediaPlayer;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import v4.SourceLoader;
import com.google.gson.JsonParseException;

public final class TelemetryRemoteCall implements RemoteCall {

    /**
     * Holds either TelemetryData or a Context; an instance built with the other type fails with
     * ClassCastException at the first cast in whichever method is called.
     */
    public final Object payload;

    public TelemetryRemoteCall(Object obj) {
        this.payload = obj;
    }

    /**
     * Builds the request parcel by hand: interface token, then a presence flag of 0 or 1, then the
     * TelemetryData body only when present, which is the usual encoding of a nullable Parcelable
     * argument. Because the call is one-way, transact returns without a reply, and the task is
     * completed with null right after the send, not after the service has handled it.
     */
    @Override
    public final void accept(Api.Client client, Object obj) throws RemoteException {
        Parcelable telemetryData = (TelemetryData) this.payload;
        BaseGmsClient service = (TelemetryServiceClient) client;
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) obj;
        Api<TelemetryLoggingOptions> api = TelemetryClient.API;
        x2.a_2 proxy = (TelemetryServiceProxy) service.getService();
        Parcel parcelObtain = Parcel.obtain();
        parcelObtain.writeInterfaceToken(proxy.b);
        int marker = x2.c_2.a;
        // A null payload still produces a transaction; it carries only the 0 flag and no body.
        if (telemetryData == null) {
            parcelObtain.writeInt(0);
        } else {
            parcelObtain.writeInt(1);
            telemetryData.writeToParcel(parcelObtain, 0);
        }
        try {
            // Transaction 1, sent one-way
            proxy.a.transact(1, parcelObtain, null, 1);
        } finally {
            // Recycling in finally returns the pooled parcel even when transact throws
            // RemoteException; in that case setResult is never reached and the exception
            // propagates out of accept instead of completing the task.
            parcelObtain.recycle();
        }
        taskCompletionSource.setResult(null);
    }

    /**
     * Runs the work that belongs to the given request object and returns its response,
     * or null when the request type is not handled.
     */
    public final Object dispatch(Object obj) {
        // Checks run top to bottom and the first matching type wins, so a request class that is a
        // subtype of an earlier listed type is handled by that earlier branch.
        if (obj instanceof ItemListRequest) {
            return new ItemListResponse();
        }
        if (obj instanceof PlayerHolder) {
            // Blocks the calling thread. The fixed 2000 ms wait is followed by up to 20 further
            // 100 ms waits, because the sleep also follows the twentieth round when no size was
            // found. A player that never reports a size therefore holds the thread for about 2 +
            // 20 × 0.1 = 4 s before returning.
            Context context = (Context) this.payload;
            PlayerHolder playerHolder = (PlayerHolder) obj;
            // The three lists start empty rather than null, so a player that never reports a track
            // list yields empty lists; names receives subtitle entries, urls video entries and
            // tags audio entries.
            SearchResults result = new SearchResults();
            result.names = new ArrayList<>();
            result.urls = new ArrayList<>();
            result.tags = new ArrayList<>();
            try {
                Thread.sleep(2000L);
                boolean sizeFound = false;
                boolean subtitlesFound = false;
                int attempts = 0;
                boolean videoFound = false;
                boolean audioFound = false;
                // Polls the player for up to 20 rounds until the video size is available
                while (!sizeFound && attempts < 20) {
                    // The loop ends once the size has been read, even if a track list is still
                    // empty. Each flag keeps its list from being filled twice.
                    MediaPlayer player = playerHolder.player;
                    if (player != null) {
                        // A current video track with height 0 is treated as not yet sized and is
                        // polled again; once sized, query becomes width x height, e.g. 1280 and
                        // 720 give "1280x720".
                        if (player.getCurrentVideoTrack() != null && playerHolder.player.getCurrentVideoTrack().height != 0 && !sizeFound) {
                            result.query = playerHolder.player.getCurrentVideoTrack().width + "x" + playerHolder.player.getCurrentVideoTrack().height;
                            sizeFound = true;
                        }
                        if (playerHolder.player.getSpuTracks() != null && !subtitlesFound) {
                            for (MediaPlayer.TrackDescription trackInfo : playerHolder.player.getSpuTracks()) {
                                // Subtitle id -1 is kept and shown with the localized disable
                                // label, so it stays selectable, while the video and audio loops
                                // below drop id -1. Other entries read as id and name, e.g. id 3
                                // named English gives "3 -- English".
                                if (trackInfo.id == -1) {
                                    result.names.add(context.getString(R.string.disable));
                                } else {
                                    result.names.add(trackInfo.id + " -- " + trackInfo.name);
                                }
                            }
                            subtitlesFound = true;
                        }
                        if (playerHolder.player.getVideoTracks() != null && !videoFound) {
                            for (MediaPlayer.TrackDescription trackInfo2 : playerHolder.player.getVideoTracks()) {
                                if (trackInfo2.id != -1) {
                                    result.urls.add(trackInfo2.id + " -- " + trackInfo2.name);
                                }
                            }
                            videoFound = true;
                        }
                        if (playerHolder.player.getAudioTracks() != null && !audioFound) {
                            for (MediaPlayer.TrackDescription trackInfo3 : playerHolder.player.getAudioTracks()) {
                                if (trackInfo3.id != -1) {
                                    result.tags.add(trackInfo3.id + " -- " + trackInfo3.name);
                                }
                            }
                            audioFound = true;
                        }
                    }
                    attempts++;
                    // Each further round waits 100 ms, also after a track list has been read.
                    if (!sizeFound) {
                        Thread.sleep(100L);
                    }
                }
                // status is 1 even when all 20 rounds pass without a size, in which case query is
                // left unset; expanded only reports whether a video track list was read.
                result.expanded = videoFound;
                result.status = 1;
            } catch (Exception e2) {
                result.status = 2;
                result.message = e2.toString();
            }
            return result;
        }
        if (obj instanceof ProfileBinder) {
            // This branch and the other forwarding branches return the helper's result object
            // unchanged; only the helpers that need a Context are built from the payload.
            return new IptvApi((Context) this.payload).loadCatalog((ProfileBinder) obj);
        }
        if (obj instanceof PlaybackState) {
            return IptvApi.fetchChannelPage((PlaybackState) obj);
        }
        if (obj instanceof ProfileFavoriteHolder) {
            return IptvApi.fetchCategoryPages((ProfileFavoriteHolder) obj);
        }
        if (obj instanceof DownloadState) {
            return IptvApi.toChannelEntry((DownloadState) obj);
        }
        // Fetches a list from the profile's server. Status 1 means success. Status 8 means a good
        // response whose body held no usable list. Status 14 comes from a JsonParseException and 2 from
        // any other exception. Otherwise the status is passed up from authentication, the stream
        // check or the request.
        if (obj instanceof ProfileChannelHolder) {
            // profile and channel are first dereferenced inside the try, so a null one ends as
            // status 2 through NullPointerException.
            ProfileChannelHolder request = (ProfileChannelHolder) obj;
            AlbumList result = new AlbumList();
            try {
                // Only the protocol, host and port of the profile URL are kept; buildUrl gets them
                // with the channel id, so any path in the stored URL is not passed to it.
                URL url = new URL(request.profile.Url);
                String protocol = url.getProtocol();
                String host = url.getHost();
                String port = String.valueOf(url.getPort());
                // getPort returns -1 for a URL with no explicit port, so the scheme default is
                // used instead; e.g. an https URL without a port yields "443".
                if (port.equals("-1")) {
                    port = String.valueOf(url.getDefaultPort());
                }
                String requestUrl = PathHelper.buildUrl(protocol, host, port, request.channel.channelId);
                // Starting at 1 lets a still-valid token skip straight to the request; the login
                // block below may overwrite it.
                result.status = 1;
                // Authenticates again once the stored token has expired
                if (AppState.unlockExpiry <= new Date().getTime()) {
                    UrlRequestInfo authReq = new UrlRequestInfo();
                    authReq.url = new URL(request.profile.Url);
                    Profile profile = request.profile;
                    authReq.mac = profile.Mac;
                    authReq.methodType = profile.HttpMethodType;
                    SubtitleItem authResp = IptvApi.authenticate(authReq);
                    int authStatus = authResp.status;
                    if (authStatus == 1) {
                        // The new token and the extended expiry live in shared AppState, so later
                        // calls reuse them until the expiry passes again, and the header map built
                        // below reads the token from there.
                        AppState.portalToken = authResp.source;
                        AppState.extendUnlockExpiry();
                        StreamRequestInfo streamReq = new StreamRequestInfo();
                        streamReq.url = new URL(request.profile.Url);
                        Profile profile2 = request.profile;
                        streamReq.mac = profile2.Mac;
                        streamReq.token = AppState.portalToken;
                        streamReq.methodType = profile2.HttpMethodType;
                        // After a successful login the stream check's status and message replace
                        // the result's, so a failed check skips the list request and is returned
                        // as is.
                        ContentItem streamResp = IptvApi.checkStream(streamReq);
                        result.status = streamResp.status;
                        result.message = streamResp.message;
                    } else {
                        result.status = authStatus;
                        result.message = authResp.message;
                    }
                }
                if (result.status == 1) {
                    // Headers are built from the same URL parts as the request URL plus the
                    // profile MAC and the current token, and the HTTP method comes from the
                    // profile's method type.
                    HashMap headerMap = IptvApi.buildHeaders(protocol, host, port, request.profile.Mac, AppState.portalToken);
                    RequestHeaders requestHeaders = new RequestHeaders();
                    requestHeaders.url = requestUrl;
                    requestHeaders.headers = headerMap;
                    requestHeaders.method = CategoryUtil.toMethod(request.profile.HttpMethodType);
                    ObjectItem response = RequestExecutor.execute(requestHeaders);
                    if (response.status == 1) {
                        Object body = response.body;
                        // The list is read only when the body is non-empty JSON whose top-level
                        // value is an object holding the list key with a non-null value; anything
                        // else falls through to status 8. A value under that key that is not an
                        // array makes getAsJsonArray throw IllegalStateException, reported as
                        // status 2.
                        if ((String) body != null && !((String) body).equals("")
                                && !(JsonParser.parseString((String) response.body) instanceof JsonNull)
                                && JsonParser.parseString((String) response.body) instanceof JsonObject
                                && !((Object) JsonParser.parseString((String) response.body).getAsJsonObject() instanceof JsonNull)
                                && JsonParser.parseString((String) response.body).getAsJsonObject().get(StringLookup.get(53)) != null) {
                            JsonElement element = JsonParser.parseString((String) response.body).getAsJsonObject().get(StringLookup.get(53));
                            if (!(element instanceof JsonNull)) {
                                JsonArray array = JsonParser.parseString((String) response.body).getAsJsonObject().get(StringLookup.get(53)).getAsJsonArray();
                                for (int i = 0; i < array.size(); i++) {
                                    EpgEntry entry = new EpgEntry();
                                    // Each element must be an object carrying all four fields; a
                                    // missing one makes get return null and the chained call throw
                                    // NullPointerException, so the result comes back with status 2
                                    // and whatever entries were already added.
                                    entry.title = array.get(i).getAsJsonObject().get(StringLookup.get(72)).getAsString();
                                    entry.description = array.get(i).getAsJsonObject().get(StringLookup.get(98)).getAsString();
                                    entry.start = array.get(i).getAsJsonObject().get(StringLookup.get(96)).getAsLong();
                                    entry.end = array.get(i).getAsJsonObject().get(StringLookup.get(97)).getAsLong();
                                    result.albums.add(entry);
                                }
                                // Returns with the status of 1 set earlier; an empty array is
                                // still a success with no entries.
                                return result;
                            }
                        }
                    }
                    int responseStatus = response.status;
                    if (responseStatus == 1) {
                        result.status = 8;
                    } else {
                        result.status = responseStatus;
                        result.message = response.message;
                    }
                }
            } catch (JsonParseException e4) {
                result.status = 14;
                result.message = e4.toString();
            } catch (Exception e5) {
                result.status = 2;
                result.message = e5.toString();
            }
            return result;
        }
        if (obj instanceof ProfileSearchState) {
            return ApiHelper.loadStreams((ProfileSearchState) obj);
        }
        if (obj instanceof ProfileLinkHolder) {
            return ApiHelper.loadSeriesInfo((ProfileLinkHolder) obj);
        }
        if (obj instanceof NameHolder) {
            return ApiHelper.resolveStreamUrl((NameHolder) obj);
        }
        if (obj instanceof ProfileGroupHolder) {
            return ApiHelper.loadShortEpg((ProfileGroupHolder) obj);
        }
        if (obj instanceof ProfileWrapper) {
            return ApiHelper.login((ProfileWrapper) obj);
        }
        if (obj instanceof ProfileIndexState) {
            return IptvApi.resolveStreamUrl((ProfileIndexState) obj);
        }
        if (obj instanceof ProfileHolder) {
            Context context = (Context) this.payload;
            ProfileHolder request = (ProfileHolder) obj;
            EpisodeList fileResponse = new EpisodeList();
            // result and fileResponse are the same object: status and message are set through the
            // base type and episodes through the subtype.
            ContentItem result = fileResponse;
            try {
                // The cached playlist lives in the app's private files directory, named from the
                // profile id plus a fixed suffix; status 6 reports that the file does not exist,
                // so nothing is parsed.
                File file = new File(context.getFilesDir(), request.profile.Id + StringLookup.get(60));
                if (file.exists()) {
                    fileResponse.episodes = PlaylistLoader.parseChannels(context, new FileInputStream(file));
                    result.status = 1;
                } else {
                    result.status = 6;
                }
            } catch (Exception e) {
                result.status = 2;
                result.message = e.toString();
            }
            return result;
        }
        if (obj instanceof ProfileSelection) {
            return new PlaylistLoader((Context) this.payload).fetchPlaylist((ProfileSelection) obj);
        }
        if (obj instanceof ChannelHolder) {
            return loadDrawables((ChannelHolder) obj);
        }
        if (obj instanceof ChannelListState) {
            Context context2 = (Context) this.payload;
            ChannelListState channelWrapper = (ChannelListState) obj;
            ContentItem favoriteAddResponse = new FavoriteAddResponse();
            try {
                // Branches that change stored data open AppDatabaseHelper with 2 and, apart from
                // the settings update, wrap the call in a transaction; read-only branches pass 1
                // and open none.
                AppDatabaseHelper appDatabaseHelper = new AppDatabaseHelper(context2, 2);
                appDatabaseHelper.beginTransaction();
                // The helper's item replaces the default one, so the status deciding the commit
                // comes from addFavorite; any status other than 1 calls endTransaction without
                // commitTransaction.
                favoriteAddResponse = appDatabaseHelper.addFavorite(channelWrapper);
                if (favoriteAddResponse.status == 1) {
                    appDatabaseHelper.commitTransaction();
                } else {
                    appDatabaseHelper.endTransaction();
                }
                appDatabaseHelper.closeDatabase();
            } catch (Exception e12) {
                // If the helper throws, status 2 is set on whichever item the variable held at
                // that moment, which is the default one when addFavorite never returned.
                favoriteAddResponse.status = 2;
                favoriteAddResponse.message = e12.toString();
            }
            return favoriteAddResponse;
        }
        if (obj instanceof ProfileEntryState) {
            Context context3 = (Context) this.payload;
            ProfileEntryState profileWrapper = (ProfileEntryState) obj;
            ContentItem footerItem = new FooterItem();
            try {
                AppDatabaseHelper appDatabaseHelper2 = new AppDatabaseHelper(context3, 2);
                appDatabaseHelper2.beginTransaction();
                // Same commit-on-1 rule as the favorite add, applied to the status deleteFavorite
                // reports.
                footerItem = appDatabaseHelper2.deleteFavorite(profileWrapper);
                if (footerItem.status == 1) {
                    appDatabaseHelper2.commitTransaction();
                } else {
                    appDatabaseHelper2.endTransaction();
                }
                appDatabaseHelper2.closeDatabase();
            } catch (Exception e13) {
                footerItem.status = 2;
                footerItem.message = e13.toString();
            }
            return footerItem;
        }
        // Parental lock toggle: enabled adds the lock row, otherwise it is deleted. Same
        // commit-only-on-1 pattern.
        if (obj instanceof ProfileRecordState) {
            ProfileRecordState lockRequest = (ProfileRecordState) obj;
            ContentItem toggleItem = new ToggleItem();
            try {
                AppDatabaseHelper lockHelper = new AppDatabaseHelper((Context) this.payload, 2);
                lockHelper.beginTransaction();
                toggleItem = lockRequest.enabled ? lockHelper.addParentalControl(lockRequest) : lockHelper.deleteParentalControl(lockRequest);
                if (toggleItem.status == 1) {
                    lockHelper.commitTransaction();
                } else {
                    lockHelper.endTransaction();
                }
                lockHelper.closeDatabase();
            } catch (Exception e) {
                toggleItem.status = 2;
                toggleItem.message = e.toString();
            }
            return toggleItem;
        }
        if (obj instanceof TimestampHolder) {
            Context context4 = (Context) this.payload;
            TimestampHolder channelWrapper2 = (TimestampHolder) obj;
            ContentItem deleteResponse = new ProfileFavoritesDeleteResponse();
            try {
                AppDatabaseHelper appDatabaseHelper3 = new AppDatabaseHelper(context4, 2);
                appDatabaseHelper3.beginTransaction();
                // The status of deleteFavoritesByProfile alone decides the commit, so a delete
                // reporting anything but 1 leaves the transaction uncommitted.
                deleteResponse = appDatabaseHelper3.deleteFavoritesByProfile(channelWrapper2);
                if (deleteResponse.status == 1) {
                    appDatabaseHelper3.commitTransaction();
                } else {
                    appDatabaseHelper3.endTransaction();
                }
                appDatabaseHelper3.closeDatabase();
            } catch (Exception e14) {
                deleteResponse.status = 2;
                deleteResponse.message = e14.toString();
            }
            return deleteResponse;
        }
        if (obj instanceof FavoriteQueryRequest) {
            Context context5 = (Context) this.payload;
            FavoriteQueryRequest channelListWrapper = (FavoriteQueryRequest) obj;
            ContentItem bookmarkList = new BookmarkList();
            try {
                AppDatabaseHelper appDatabaseHelper4 = new AppDatabaseHelper(context5, 1);
                // Reads open no transaction, and the helper's item is returned with its own
                // status; when the constructor or the query throws, the default BookmarkList
                // carries status 2 instead.
                bookmarkList = appDatabaseHelper4.getFavorites(channelListWrapper);
                appDatabaseHelper4.closeDatabase();
            } catch (Exception e15) {
                bookmarkList.status = 2;
                bookmarkList.message = e15.toString();
            }
            return bookmarkList;
        }
        if (obj instanceof SourceRequest) {
            return new SourceLoader((Context) this.payload).load((SourceRequest) obj);
        }
        if (obj instanceof ParentalControlsDeleteRequest) {
            Context context6 = (Context) this.payload;
            ParentalControlsDeleteRequest deleteRequest = (ParentalControlsDeleteRequest) obj;
            ContentItem headerItem = new HeaderItem();
            try {
                AppDatabaseHelper appDatabaseHelper5 = new AppDatabaseHelper(context6, 2);
                appDatabaseHelper5.beginTransaction();
                // deleteAllParentalControls runs inside one transaction, committed only when it
                // reports 1.
                headerItem = appDatabaseHelper5.deleteAllParentalControls(deleteRequest);
                if (headerItem.status == 1) {
                    appDatabaseHelper5.commitTransaction();
                } else {
                    appDatabaseHelper5.endTransaction();
                }
                appDatabaseHelper5.closeDatabase();
            } catch (Exception e18) {
                headerItem.status = 2;
                headerItem.message = e18.toString();
            }
            return headerItem;
        }
        if (obj instanceof ChannelListRequest) {
            Context context7 = (Context) this.payload;
            ChannelListRequest parentalControlListRequest = (ChannelListRequest) obj;
            ContentItem categoryList = new CategoryList();
            try {
                AppDatabaseHelper appDatabaseHelper6 = new AppDatabaseHelper(context7, 1);
                // Read-only query for the parental-control list, opened with 1 and no transaction.
                categoryList = appDatabaseHelper6.getParentalControls(parentalControlListRequest);
                appDatabaseHelper6.closeDatabase();
            } catch (Exception e19) {
                categoryList.status = 2;
                categoryList.message = e19.toString();
            }
            return categoryList;
        }
        if (obj instanceof TitleHolder) {
            return new ProfileManager((Context) this.payload).importFromUrl((TitleHolder) obj);
        }
        if (obj instanceof UriHolder) {
            return new ProfileManager((Context) this.payload).importFromFile((UriHolder) obj);
        }
        if (obj instanceof ProgramHolder) {
            Context context8 = (Context) this.payload;
            ProgramHolder channelWrapper3 = (ProgramHolder) obj;
            ContentItem saveResponse = new LastTimePlayedResponse();
            try {
                AppDatabaseHelper appDatabaseHelper7 = new AppDatabaseHelper(context8, 2);
                appDatabaseHelper7.beginTransaction();
                // addLastTimePlayed runs under the same commit-on-1 rule as the other writes.
                saveResponse = appDatabaseHelper7.addLastTimePlayed(channelWrapper3);
                if (saveResponse.status == 1) {
                    appDatabaseHelper7.commitTransaction();
                } else {
                    appDatabaseHelper7.endTransaction();
                }
                appDatabaseHelper7.closeDatabase();
            } catch (Exception e20) {
                saveResponse.status = 2;
                saveResponse.message = e20.toString();
            }
            return saveResponse;
        }
        if (obj instanceof SubscriptionHolder) {
            Context context9 = (Context) this.payload;
            SubscriptionHolder profileRequest2 = (SubscriptionHolder) obj;
            ContentItem channelItem = new ChannelItem();
            try {
                AppDatabaseHelper appDatabaseHelper8 = new AppDatabaseHelper(context9, 1);
                // Read-only counterpart of the last-played write above, opened with 1 and no
                // transaction.
                channelItem = appDatabaseHelper8.getLastTimePlayed(profileRequest2);
                appDatabaseHelper8.closeDatabase();
            } catch (Exception e21) {
                channelItem.status = 2;
                channelItem.message = e21.toString();
            }
            return channelItem;
        }
        if (obj instanceof GroupHolder) {
            Context context10 = (Context) this.payload;
            GroupHolder channelWrapper4 = (GroupHolder) obj;
            ContentItem bannerItem = new BannerItem();
            try {
                AppDatabaseHelper appDatabaseHelper9 = new AppDatabaseHelper(context10, 2);
                appDatabaseHelper9.beginTransaction();
                // saveLastItemPlayed follows the same commit-on-1 rule as the last-played-time
                // write.
                bannerItem = appDatabaseHelper9.saveLastItemPlayed(channelWrapper4);
                if (bannerItem.status == 1) {
                    appDatabaseHelper9.commitTransaction();
                } else {
                    appDatabaseHelper9.endTransaction();
                }
                appDatabaseHelper9.closeDatabase();
            } catch (Exception e22) {
                bannerItem.status = 2;
                bannerItem.message = e22.toString();
            }
            return bannerItem;
        }
        if (obj instanceof ConnectionHolder) {
            Context context11 = (Context) this.payload;
            ConnectionHolder connectionWrapper = (ConnectionHolder) obj;
            ProgramItem programItem = new ProgramItem();
            try {
                AppDatabaseHelper appDatabaseHelper10 = new AppDatabaseHelper(context11, 1);
                programItem = appDatabaseHelper10.getSettings();
                appDatabaseHelper10.closeDatabase();
            } catch (Exception e23) {
                programItem.status = 2;
                programItem.message = e23.toString();
            }
            // The request's handler is copied onto the result after the try, so it is attached
            // whether or not the settings read failed.
            programItem.handler = connectionWrapper.handler;
            return programItem;
        }
        if (obj instanceof DownloadHolder) {
            Context context12 = (Context) this.payload;
            DownloadHolder configs = (DownloadHolder) obj;
            ContentItem headerItem2 = new HeaderItem();
            // The helper is created outside the try, so an exception from its constructor
            // propagates out of dispatch instead of becoming status 2.
            AppDatabaseHelper appDatabaseHelper11 = new AppDatabaseHelper(context12, 2);
            try {
                headerItem2 = appDatabaseHelper11.updateSettings(configs);
                appDatabaseHelper11.closeDatabase();
            } catch (Exception e24) {
                headerItem2.status = 2;
                headerItem2.message = e24.toString();
                // On failure endTransaction is attempted and anything it throws is swallowed, so
                // the item with status 2 is still returned.
                try {
                    appDatabaseHelper11.endTransaction();
                } catch (Exception e25) {
                }
            }
            return headerItem2;
        }
        if (obj instanceof ProfileListRequest) {
            Context context13 = (Context) this.payload;
            ContentItem profileListItem = new ProfileListItem();
            try {
                AppDatabaseHelper appDatabaseHelper12 = new AppDatabaseHelper(context13, 1);
                // getProfiles takes no request data, so the ProfileListRequest instance only
                // selects this branch.
                profileListItem = appDatabaseHelper12.getProfiles();
                appDatabaseHelper12.closeDatabase();
            } catch (Exception e26) {
                profileListItem.status = 2;
                profileListItem.message = e26.toString();
            }
            return profileListItem;
        }
        if (obj instanceof GroupLoadRequest) {
            Context context14 = (Context) this.payload;
            GroupLoadRequest profileListRequest = (GroupLoadRequest) obj;
            ContentItem selectedProfileItem = new SelectedProfileItem();
            try {
                AppDatabaseHelper appDatabaseHelper13 = new AppDatabaseHelper(context14, 1);
                // Looks up one profile from the request; as a read it is opened with 1 and no
                // transaction.
                selectedProfileItem = appDatabaseHelper13.getProfileById(profileListRequest);
                appDatabaseHelper13.closeDatabase();
            } catch (Exception e27) {
                selectedProfileItem.status = 2;
                selectedProfileItem.message = e27.toString();
            }
            return selectedProfileItem;
        }
        if (obj instanceof ProfileDeleteRequest) {
            // Deleting, updating, importing and exporting profiles are handled entirely by a
            // ProfileManager built on the payload Context.
            return new ProfileManager((Context) this.payload).deleteProfile((ProfileDeleteRequest) obj);
        }
        if (obj instanceof ProfileAvatarState) {
            return new ProfileManager((Context) this.payload).updateProfile((ProfileAvatarState) obj);
        }
        if (obj instanceof ProfileIconState) {
            return new ProfileManager((Context) this.payload).importProfile((ProfileIconState) obj);
        }
        if (obj instanceof UriWrapper) {
            return new ProfileManager((Context) this.payload).exportProfiles((UriWrapper) obj);
        }
        if (obj instanceof CreateTraceRequest) {
            // The trace is sent but no response object is built, so this type also returns null,
            // the same as an unmatched request.
            TraceSender.send((CreateTraceRequest) obj);
        }
        return null;
    }

    /**
     * Collects the channel logo first, then each semicolon-separated entry of images, in order;
     * e.g. logo "a.png" and images "b.png;c.png" give up to three drawables. Null or blank fields
     * are skipped, and any null that ImageUtil returns is left out of the list.
     */
    public final DrawableList loadDrawables(ChannelHolder channelWrapper) {
        DrawableList result = new DrawableList();
        try {
            if (channelWrapper.channel.logo != null && !channelWrapper.channel.logo.trim().equals("")) {
                BitmapDrawable iconLogoDrawable = ImageUtil.loadDrawable((Context) this.payload, channelWrapper.channel.logo);
                if (iconLogoDrawable != null) {
                    result.drawables.add(iconLogoDrawable);
                }
            }
            if (channelWrapper.channel.images != null && !channelWrapper.channel.images.trim().equals("")) {
                // Entries are not trimmed, so spaces around a semicolon stay in the path, and an
                // empty entry between two semicolons is still passed to ImageUtil; split drops
                // trailing empty entries.
                String[] strArrS = channelWrapper.channel.images.split(";");
                if (strArrS != null && strArrS.length > 0) {
                    for (String str : strArrS) {
                        BitmapDrawable drawable = ImageUtil.loadDrawable((Context) this.payload, str);
                        if (drawable != null) {
                            result.drawables.add(drawable);
                        }
                    }
                }
            }
            // Status 1 does not mean anything loaded: an empty list with status 1 means no image
            // was set or none could be loaded. An exception stops further loading with status 2
            // and keeps the drawables already added.
            result.status = 1;
        } catch (Exception e) {
            result.status = 2;
            result.message = e.toString();
        }
        return result;
    }
}
