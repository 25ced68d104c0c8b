/*
 * Manages stored playback profiles: it loads, validates, adds, edits and deletes them, exports
 * them all to a file and imports them from a file or a web address. Each write operation opens one
 * AppDatabaseHelper transaction and calls commitTransaction only when the reply status ends as 1;
 * otherwise it calls endTransaction alone. Position is reassigned from list order, so adding or
 * editing shifts other profiles to free a slot and deleting renumbers the rest from 1. M3uFile
 * profiles keep a copy of their playlist in the app's files directory, which deleteProfile
 * removes. Replies carry numeric statuses: 1 success, 2 exception, 4 validation failure, 5 nothing
 * found, 7 address unreachable or not answering 200.
 */
package app.iptv;

import android.content.Context;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Base64;
import android.util.Pair;
import android.util.Patterns;

import com.jalvodor.playmyiptv.R;
import com.jalvodor.playmyiptv.business.models.Profile;
import com.jalvodor.playmyiptv.business.models.enums.ProfileType;

import actions.ActionType;

import database.AppDatabaseHelper;

import queries.ProfileQuery;

import app.model.ProfileAvatarState;
import app.model.ProfileDeleteRequest;
import app.model.ProfileIconState;
import app.model.ProfileListRequest;
import app.model.TimestampHolder;
import app.model.TitleHolder;
import app.model.UriHolder;
import app.model.UriWrapper;

import app.models.ContentItem;
import app.models.DividerItem;
import app.models.ProfileListItem;
import app.models.IconItem;
import app.models.ProfileItem;
import app.models.ProgressItem;
import app.models.SpacerItem;
import app.models.TextItem;
import app.models.TimestampItem;

import strings.StringLookup;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Random;
import java.util.Scanner;

public final class ProfileManager {

    /**
     * Used for every database helper, the content resolver, the files directory, the package
     * manager and string resources. It is the only field, so an instance keeps no state between
     * calls.
     */
    public final Context context;

    public ProfileManager(Context context) {
        this.context = context;
    }

    /**
     * Reads all profiles in one short-lived helper session. Any exception becomes status 2 with
     * the exception text as message, so callers only check status. importProfile, updateProfile
     * and exportProfiles all return early on a non-1 status from here.
     */
    public final ProfileListItem loadProfiles() {
        ProfileListItem apiRes = new ProfileListItem();
        try {
            AppDatabaseHelper appDatabaseHelper = new AppDatabaseHelper(context, 1);
            apiRes = appDatabaseHelper.getProfiles();
            appDatabaseHelper.closeDatabase();
        } catch (Exception e) {
            apiRes.status = 2;
            apiRes.message = e.toString();
        }
        return apiRes;
    }

    /**
     * Adds request.profile at request.profile.Position after validating it as a new profile, first
     * moving existing profiles down to make room. The list is read through loadProfiles before the
     * write transaction begins, and every later write shares that one transaction.
     */
    public final TimestampItem importProfile(ProfileIconState request) {
        TimestampItem apiRes = new TimestampItem();
        try {
            ContentItem validateRes = validateProfile(request.profile, ActionType.Create);
            if (validateRes.status != 1) {
                apiRes.status = validateRes.status;
                apiRes.message = validateRes.message;
                return apiRes;
            }

            new ProfileListRequest();
            ProfileListItem getProfilesRes = loadProfiles();
            if (getProfilesRes.status != 1) {
                apiRes.status = getProfilesRes.status;
                apiRes.message = getProfilesRes.message;
                return apiRes;
            }

            AppDatabaseHelper appDatabaseHelper = new AppDatabaseHelper(context, 2);
            // Everything from here to the commit runs in one transaction, so the shifted positions
            // are committed only if the new profile is added too.
            appDatabaseHelper.beginTransaction();

            boolean cancel = false;

            // Shift the existing profiles to free the new profile's position
            for (int i = 1; i <= getProfilesRes.profiles.size(); i++) {
                // Profiles keep their list order and are numbered from 1, and those at or after
                // the requested slot move down one. Example: three profiles and Position 2 give
                // positions 1, 3 and 4, leaving 2 for the new one. Position 1 shifts all of them,
                // and Position 4 shifts none.
                int newPos = i;
                if (i >= request.profile.Position) {
                    newPos = i + 1;
                }
                ProfileAvatarState updateProfileRequest = new ProfileAvatarState();
                updateProfileRequest.profile = getProfilesRes.profiles.get(i - 1);
                updateProfileRequest.profile.Position = newPos;
                ContentItem updateProfileRes = appDatabaseHelper.updateProfile(updateProfileRequest);
                // The first failed update stops the loop and keeps its status, so the profile is
                // not added and nothing is committed.
                if (updateProfileRes.status != 1) {
                    apiRes.status = updateProfileRes.status;
                    apiRes.message = updateProfileRes.message;
                    cancel = true;
                    break;
                }
            }

            if (!cancel) {
                // addProfile's reply replaces apiRes, so its status and timestamp decide both the
                // copy below and the commit.
                apiRes = appDatabaseHelper.addProfile(request);
                if (apiRes.status == 1) {
                    if (request.profile.Type == ProfileType.M3uFile) {
                        // Keep a local copy of the playlist file
                        try {
                            // A uri supplied by the caller is used as it is. Only the fallback
                            // built from FilePath is checked, and one inside the app's own data
                            // directory is refused by throwing.
                            Uri uri = request.uri;
                            if (uri == null) {
                                uri = Uri.parse(request.profile.FilePath);
                                if (isInAppDataDir(uri)) {
                                    throw new SecurityException(uri.toString());
                                }
                            }
                            InputStream fis;
                            try {
                                // The content resolver is tried first. If it throws, the uri path
                                // is opened as a plain file.
                                ParcelFileDescriptor assetDes = context.getContentResolver().openFileDescriptor(uri, "r");
                                FileDescriptor fileDes = assetDes.getFileDescriptor();
                                fis = new FileInputStream(fileDes);
                            } catch (Exception e) {
                                fis = new FileInputStream(uri.getPath());
                            }
                            // The copy is named from the timestamp addProfile returned plus the
                            // suffix from StringLookup. updateProfile and deleteProfile build the
                            // same kind of name from the profile Id.
                            File file = new File(context.getFilesDir(), apiRes.timestamp + StringLookup.get(60));
                            // Try-with-resources closes the input through in and closes the
                            // output, even when a read fails. Data moves in 1024-byte chunks until
                            // read returns no more bytes.
                            try (InputStream in = fis; FileOutputStream fos = new FileOutputStream(file)) {
                                byte[] buffer = new byte[1024];
                                int size;
                                while ((size = fis.read(buffer)) > 0) {
                                    fos.write(buffer, 0, size);
                                }
                                fos.flush();
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            }

            // The commit depends only on the status after adding. A failed file copy above does
            // not change it, so the profile is still saved without a local copy.
            if (apiRes.status == 1) {
                appDatabaseHelper.commitTransaction();
            } else {
                appDatabaseHelper.endTransaction();
            }
            appDatabaseHelper.closeDatabase();

        } catch (Exception e) {
            apiRes.status = 2;
            apiRes.message = e.toString();
        }
        return apiRes;
    }

    /**
     * Saves an edited profile at the position the caller chose, renumbering every other profile
     * around that slot in one transaction. For an enabled M3uFile edit it also replaces the
     * playlist copy. Validation runs as Edit, so the profile may keep its own name.
     */
    public final ProgressItem updateProfile(ProfileAvatarState request) {
        ProgressItem apiRes = new ProgressItem();
        try {
            ContentItem validateRes = validateProfile(request.profile, ActionType.Edit);
            if (validateRes.status != 1) {
                apiRes.status = validateRes.status;
                apiRes.message = validateRes.message;
                return apiRes;
            }

            new ProfileListRequest();
            ProfileListItem getProfilesRes = loadProfiles();
            if (getProfilesRes.status != 1) {
                apiRes.status = getProfilesRes.status;
                apiRes.message = getProfilesRes.message;
                return apiRes;
            }

            // Leaving the edited profile out lets its old slot close up. Example: with A at 1, B
            // at 2 and C at 3, moving C to 1 gives A 2, B 3 and C 1. Moving A to 3 gives B 1, C 2
            // and A 3.
            ArrayList<Profile> profiles = new ArrayList<>();
            for (Profile profile : getProfilesRes.profiles) {
                if (profile.Id != request.profile.Id) {
                    profiles.add(profile);
                }
            }

            AppDatabaseHelper appDatabaseHelper = new AppDatabaseHelper(context, 2);
            appDatabaseHelper.beginTransaction();

            boolean cancel = false;

            for (int i = 1; i <= profiles.size(); i++) {
                int newPos = i;
                if (i >= request.profile.Position) {
                    newPos = i + 1;
                }
                ProfileAvatarState updateProfileRequest = new ProfileAvatarState();
                updateProfileRequest.profile = profiles.get(i - 1);
                updateProfileRequest.profile.Position = newPos;
                ContentItem updateProfileRes = appDatabaseHelper.updateProfile(updateProfileRequest);
                if (updateProfileRes.status != 1) {
                    apiRes.status = updateProfileRes.status;
                    apiRes.message = updateProfileRes.message;
                    cancel = true;
                    break;
                }
            }

            if (!cancel) {
                // The edited profile itself is written last, carrying its requested Position.
                apiRes = appDatabaseHelper.updateProfile(request);
                // The copy is refreshed only when request.enabled is set; otherwise the existing
                // local file stays as it was.
                if (apiRes.status == 1 && request.profile.Type == ProfileType.M3uFile && request.enabled) {
                    try {
                        Uri uri = request.uri;
                        InputStream fis;
                        try {
                            ParcelFileDescriptor assetDes = context.getContentResolver().openFileDescriptor(uri, "r");
                            FileDescriptor fileDes = assetDes.getFileDescriptor();
                            fis = new FileInputStream(fileDes);
                        } catch (Exception e) {
                            fis = new FileInputStream(uri.getPath());
                        }
                        // FileOutputStream truncates, so the earlier copy under the same Id is
                        // overwritten, not appended to.
                        File file = new File(context.getFilesDir(), request.profile.Id + StringLookup.get(60));
                        try (InputStream in = fis; FileOutputStream fos = new FileOutputStream(file)) {
                            byte[] buffer = new byte[1024];
                            int size;
                            while ((size = fis.read(buffer)) > 0) {
                                fos.write(buffer, 0, size);
                            }
                            fos.flush();
                        }

                    } catch (Exception e) {
                        // Unlike in importProfile, a copy failure here becomes status 2, so
                        // commitTransaction is skipped below and the database edit is not
                        // committed.
                        apiRes.status = 2;
                        apiRes.message = e.toString();
                    }
                }
            }

            if (apiRes.status == 1) {
                appDatabaseHelper.commitTransaction();
            } else {
                appDatabaseHelper.endTransaction();
            }
            appDatabaseHelper.closeDatabase();

        } catch (Exception e) {
            apiRes.status = 2;
            apiRes.message = e.toString();
        }
        return apiRes;
    }

    /**
     * Removes a profile, its favorites and its local playlist copy, then renumbers the rest. All
     * of this runs in one transaction that is committed only if every step reports status 1.
     */
    public final IconItem deleteProfile(ProfileDeleteRequest request) {
        IconItem apiRes = new IconItem();
        try {
            AppDatabaseHelper appDatabaseHelper = new AppDatabaseHelper(context, 2);
            appDatabaseHelper.beginTransaction();

            apiRes = appDatabaseHelper.deleteProfile(request);
            if (apiRes.status != 1) {
                // This early return skips the shared ending below, so it ends the transaction and
                // closes the database itself.
                appDatabaseHelper.endTransaction();
                appDatabaseHelper.closeDatabase();
                return apiRes;
            }

            TimestampHolder deleteFavoritesRequest = new TimestampHolder();
            // The favorites query takes the profile id in its timestamp field.
            deleteFavoritesRequest.timestamp = request.profileId;
            ContentItem deleteFavoritesRes = appDatabaseHelper.deleteFavoritesByProfile(deleteFavoritesRequest);
            // Status 5: the profile had no favorites
            if (deleteFavoritesRes.status != 1 && deleteFavoritesRes.status != 5) {
                apiRes.status = deleteFavoritesRes.status;
                apiRes.message = deleteFavoritesRes.message;
            } else {
                new ProfileListRequest();
                // The list is read through the helper that holds the transaction, not through
                // loadProfiles, which would create a second helper.
                ProfileListItem getProfilesRes = appDatabaseHelper.getProfiles();
                if (getProfilesRes.status == 1) {
                    // Renumber the remaining profiles
                    for (int i = 1; i <= getProfilesRes.profiles.size(); i++) {
                        ProfileAvatarState updateProfileRequest = new ProfileAvatarState();
                        updateProfileRequest.profile = getProfilesRes.profiles.get(i - 1);
                        // Positions are reassigned 1 to n in the order getProfiles returns.
                        // Example: remaining profiles at 1, 3 and 4 become 1, 2 and 3.
                        updateProfileRequest.profile.Position = i;
                        ContentItem updateProfileRes = appDatabaseHelper.updateProfile(updateProfileRequest);
                        if (updateProfileRes.status != 1) {
                            apiRes.status = updateProfileRes.status;
                            apiRes.message = updateProfileRes.message;
                            break;
                        }
                    }
                } else {
                    apiRes.status = getProfilesRes.status;
                    apiRes.message = getProfilesRes.message;
                }
            }

            // The file is removed only after the database steps succeed. A failed delete sets
            // status 2 without a message, which also keeps the transaction from committing.
            if (apiRes.status == 1) {
                File file = new File(context.getFilesDir(), request.profileId + StringLookup.get(60));
                if (file.exists()) {
                    if (!file.delete()) {
                        apiRes.status = 2;
                    }
                }
            }

            if (apiRes.status == 1) {
                appDatabaseHelper.commitTransaction();
            } else {
                appDatabaseHelper.endTransaction();
            }
            appDatabaseHelper.closeDatabase();

        } catch (Exception e) {
            apiRes.status = 2;
            apiRes.message = e.toString();
        }
        return apiRes;
    }

    /**
     * Writes all profiles to request.uri as Gson JSON, encoded in Base64 behind a five-character
     * random prefix. importFromFile and importFromUrl read this format back. The reply is status 1
     * with the uri path as text.
     */
    public final TextItem exportProfiles(UriWrapper request) {
        TextItem apiRes = new TextItem();
        try {
            new ProfileListRequest();
            ProfileListItem getProfilesRes = loadProfiles();
            if (getProfilesRes.status != 1) {
                apiRes.status = getProfilesRes.status;
                apiRes.message = getProfilesRes.message;
                return apiRes;
            }

            // The file is written only when profiles exist. An empty list leaves the uri untouched
            // and replies status 5.
            if (getProfilesRes.profiles.size() > 0) {

                Gson jsonMapper = new Gson();
                String json = jsonMapper.toJson(getProfilesRes.profiles);
                // The prefix characters are drawn from the alphabet that StringLookup returns. Any
                // characters work, because importing drops them by count.
                String alphabet = StringLookup.get(61);
                Random random = new Random();
                // Five random characters precede the encoded profiles; importing skips them
                String finalKey = "" +
                        alphabet.charAt(random.nextInt(alphabet.length())) +
                        alphabet.charAt(random.nextInt(alphabet.length())) +
                        alphabet.charAt(random.nextInt(alphabet.length())) +
                        alphabet.charAt(random.nextInt(alphabet.length())) +
                        alphabet.charAt(random.nextInt(alphabet.length()));
                // NO_WRAP keeps the Base64 on one line, so the file holds exactly the prefix
                // followed by the encoding.
                String base64 = Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
                String str = finalKey + base64;
                FileOutputStream fos;
                try {
                    // "wt" truncates, so a longer earlier file leaves no bytes behind.
                    ParcelFileDescriptor assetDes = context.getContentResolver().openFileDescriptor(request.uri, "wt");
                    FileDescriptor fileDes = assetDes.getFileDescriptor();
                    fos = new FileOutputStream(fileDes);
                } catch (Exception e) {
                    // If the resolver cannot open the uri, its path is opened as a plain file,
                    // which FileOutputStream also truncates.
                    fos = new FileOutputStream(request.uri.getPath());
                }
                // The finally block closes the stream even when writing fails. The exception still
                // reaches the outer catch and becomes status 2.
                try {
                    fos.write(str.getBytes());
                    fos.flush();
                } finally {
                    fos.close();
                }
                apiRes.status = 1;
                apiRes.text = request.uri.getPath();
            } else {
                if (getProfilesRes.status == 1) {
                    apiRes.status = 5;
                } else {
                    apiRes.status = getProfilesRes.status;
                    apiRes.message = getProfilesRes.message;
                }
            }

        } catch (Exception e) {
            apiRes.status = 2;
            apiRes.message = e.toString();

        }
        return apiRes;
    }

    /**
     * Opens url with the request method from StringLookup and returns the result together with the
     * body stream. The stream is non-null only with status 1, and the caller must close it. Status
     * 7 means an unknown host, or a reply that is neither 200 nor a 301 or 302 redirect. Other
     * exceptions, including too many redirects, give status 2 with the bad_url message.
     */
    public final Pair<ContentItem, InputStream> openUrlStream(String url) {
        InputStream inputStream = null;
        ContentItem res = new ContentItem();
        try {
            // setFollowRedirects is a static switch for every HttpURLConnection in the process.
            // Turning it off lets 301 and 302 replies reach the hand-written loop below.
            HttpURLConnection.setFollowRedirects(false);
            HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
            con.setRequestMethod(StringLookup.get(41));
            if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
                inputStream = con.getInputStream();
                res.status = 1;
            } else if (con.getResponseCode() == HttpURLConnection.HTTP_MOVED_TEMP || con.getResponseCode() == HttpURLConnection.HTTP_MOVED_PERM) {
                // Follow the redirects by hand until a page answers with 200
                String redirectUrl = con.getHeaderField(StringLookup.get(42));
                int hops = 0;
                // Each hop disconnects the previous connection and reads the redirect header
                // again. A 200 ends the loop; past 20 hops it throws, so a cycle ends as status 2.
                while (con.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    if (++hops > 20) throw new ProtocolException("Server redirected too many times (20)");
                    con.disconnect();
                    con = (HttpURLConnection) new URL(redirectUrl).openConnection();
                    con.setRequestMethod(StringLookup.get(41));
                    if (con.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        redirectUrl = con.getHeaderField(StringLookup.get(42));
                    }
                }
                // After the loop, con is the connection that answered 200, and the caller receives
                // its body.
                inputStream = con.getInputStream();
                res.status = 1;
            } else {
                res.status = 7;
            }
        } catch (UnknownHostException e) {
            // An unknown host is reported as status 7, the same as a non-redirect error reply, not
            // as a bad address.
            res.status = 7;
        } catch (Exception e) {
            res.status = 2;
            res.message = context.getString(R.string.bad_url);
        }
        return new Pair<>(res, inputStream);
    }

    /**
     * Deletes the stored profile that has the imported profile's name, once the imported profile
     * (which failed validation as new with createRes) is valid as an edit of it, so the import can
     * add it in its place. Returns the reply that stops the import, or the deletion's status 1.
     */
    private ContentItem deleteStoredProfileOfName(Profile profile, ContentItem createRes) {
        // The name lookup uses its own short helper session, closed before validateProfile and
        // deleteProfile open theirs.
        AppDatabaseHelper appDatabaseHelper = new AppDatabaseHelper(context, 1);
        ProfileQuery getProfileRequest = new ProfileQuery(1);
        getProfileRequest.name = profile.Name;
        ProfileItem getProfileRes = appDatabaseHelper.getProfileByName(getProfileRequest);
        appDatabaseHelper.closeDatabase();
        if (getProfileRes.status != 1) {
            // Status 5: no stored profile has this name, so the validation failure stands.
            return getProfileRes.status == 5 ? createRes : getProfileRes;
        }
        // The stored Id is written into the imported profile, so the Edit check below treats the
        // name as the profile's own and only the other rules apply. The imported object keeps this
        // Id afterwards.
        profile.Id = getProfileRes.profile.Id;
        ContentItem validateRes = validateProfile(profile, ActionType.Edit);
        if (validateRes.status != 1) {
            return validateRes;
        }
        ProfileDeleteRequest deleteProfileRequest = new ProfileDeleteRequest();
        deleteProfileRequest.profileId = getProfileRes.profile.Id;
        // The deletion runs in its own committed transaction, so the stored profile is gone before
        // the caller imports the new one. If that import then fails, the deletion stays.
        return deleteProfile(deleteProfileRequest);
    }

    /**
     * Restores profiles from a file made by exportProfiles and adds each one through
     * importProfile. A profile that fails validation with status 4 may first replace a stored
     * profile of the same name. The first failure stops the loop. Profiles handled before it stay,
     * because each is committed in its own transaction.
     */
    public final DividerItem importFromFile(UriHolder request) {
        DividerItem apiRes = new DividerItem();
        InputStream fis;
        try {
            // The resolver is tried first and the plain path second. If both fail, the reply is
            // status 2 with the second exception's text.
            ParcelFileDescriptor assetDes = context.getContentResolver().openFileDescriptor(request.uri, "r");
            FileDescriptor fileDes = assetDes.getFileDescriptor();
            fis = new FileInputStream(fileDes);
        } catch (Exception e) {
            try {
                fis = new FileInputStream(request.uri.getPath());
            } catch (Exception e2) {
                apiRes.status = 2;
                apiRes.message = e2.toString();
                return apiRes;
            }
        }

        try {
            String text;
            try {
                // The \A delimiter matches only at the start of input, so next() returns the whole
                // content. An empty file throws NoSuchElementException, caught below as status 2.
                text = new Scanner(fis).useDelimiter("\\A").next();
            } finally {
                fis.close();
            }
            // The first five characters are the random prefix written by exportProfiles.
            text = new String(Base64.decode(text.substring(5), Base64.DEFAULT), StandardCharsets.UTF_8);
            ArrayList<Profile> profiles = new ArrayList<>();
            Gson jsonMapper = new Gson();
            // The type supplied by ProfileListToken tells Gson which list to build. Text shorter
            // than five characters or invalid Base64 has already thrown above, ending as status 2.
            // If Gson yields null, the loop is skipped.
            profiles = jsonMapper.fromJson(text, new ProfileListToken().getType());
            if (profiles != null) {
                for (Profile profile : profiles) {
                    ContentItem validateRes = validateProfile(profile, ActionType.Create);
                    // A profile that fails validation is looked up by name and replaced
                    if (validateRes.status == 4) {
                        // When no stored profile has this name, the original validation failure
                        // comes back. So a status 4 for another reason, such as a missing Url,
                        // still stops the import with that message.
                        ContentItem replaceRes = deleteStoredProfileOfName(profile, validateRes);
                        if (replaceRes.status != 1) {
                            apiRes.message = replaceRes.message;
                            break;
                        }
                    } else if (validateRes.status != 1) {
                        apiRes.message = validateRes.message;
                        break;
                    }
                    // A Mac profile with an empty Url is skipped.
                    if (profile.Type == ProfileType.Mac && profile.Url.equals("")) {
                        continue;
                    }
                    ProfileIconState importProfileRequest = new ProfileIconState();
                    importProfileRequest.profile = profile;
                    // importProfile validates again as Create, and after a replacement the name is
                    // free. The Position read from the file decides where the profile goes among
                    // the current ones.
                    TimestampItem importProfileRes = importProfile(importProfileRequest);
                    if (importProfileRes.status != 1) {
                        apiRes.message = importProfileRes.message;
                        break;
                    }
                }
                // The result is read from the message alone. Any step that stopped the loop copied
                // its message here, turning the reply into status 2.
                if (apiRes.message.equals("")) {
                    apiRes.status = 1;
                } else {
                    apiRes.status = 2;
                }
            }
        } catch (Exception e) {
            apiRes.status = 2;
            apiRes.message = e.toString();
        }
        return apiRes;
    }

    /**
     * Works like importFromFile but reads the export text from a web address through
     * openUrlStream. The address must be non-blank and start with the StringLookup prefix. Any
     * exception, including bad Base64 or JSON, replies status 4 with not_supported_file instead of
     * the exception text.
     */
    public final SpacerItem importFromUrl(TitleHolder request) {
        SpacerItem apiRes = new SpacerItem();
        try {
            String url = request.value;
            if (url == null || url.trim().equals("")) {
                apiRes.status = 4;
                apiRes.message = context.getString(R.string.url_is_required);
                return apiRes;
            }

            // Only the prefix is checked here; the web URL pattern that validateProfile uses is
            // not applied.
            if (!request.value.startsWith(StringLookup.get(48))) {
                apiRes.status = 4;
                apiRes.message = context.getString(R.string.http_or_https_required);
                return apiRes;
            }
            Pair<ContentItem, InputStream> urlStreamRes = openUrlStream(request.value);
            if (urlStreamRes.first.status == 1) {
                String text;
                try {
                    // The stream from openUrlStream is closed here in finally, since openUrlStream
                    // leaves closing to its caller.
                    text = new Scanner(urlStreamRes.second).useDelimiter("\\A").next();
                } finally {
                    urlStreamRes.second.close();
                }
                text = new String(Base64.decode(text.substring(5), Base64.DEFAULT), StandardCharsets.UTF_8);
                ArrayList<Profile> profiles = new ArrayList<>();
                Gson jsonMapper = new Gson();
                profiles = jsonMapper.fromJson(text, new ProfileListToken().getType());
                if (profiles != null) {
                    for (Profile profile : profiles) {
                        ContentItem validateRes = validateProfile(profile, ActionType.Create);
                        // A profile that fails validation is looked up by name and replaced
                        if (validateRes.status == 4) {
                            ContentItem replaceRes = deleteStoredProfileOfName(profile, validateRes);
                            if (replaceRes.status != 1) {
                                apiRes.message = replaceRes.message;
                                break;
                            }
                        } else if (validateRes.status != 1) {
                            apiRes.message = validateRes.message;
                            break;
                        }
                        if (profile.Type == ProfileType.Mac && profile.Url.equals("")) {
                            continue;
                        }
                        ProfileIconState importProfileRequest = new ProfileIconState();
                        importProfileRequest.profile = profile;
                        TimestampItem importProfileRes = importProfile(importProfileRequest);
                        if (importProfileRes.status != 1) {
                            apiRes.message = importProfileRes.message;
                            break;
                        }
                    }
                    if (apiRes.message.equals("")) {
                        apiRes.status = 1;
                    } else {
                        apiRes.status = 2;
                    }
                }
            } else {
                // A failed connection passes its own result through: status 7, or status 2 with
                // the bad_url message.
                apiRes.status = urlStreamRes.first.status;
                apiRes.message = urlStreamRes.first.message;
                return apiRes;
            }

        } catch (Exception e) {
            apiRes.status = 4;
            apiRes.message = context.getString(R.string.not_supported_file);
        }
        return apiRes;
    }

    /**
     * Tells whether uri points into this app's own storage; importProfile refuses such a FilePath.
     * Any exception answers true, so a uri that cannot be checked is refused as well.
     */
    private boolean isInAppDataDir(Uri uri) {
        try {
            String authority = uri.getAuthority();
            if ("content".equals(uri.getScheme()) && authority != null) {
                // A content uri counts when its authority resolves to a provider declared by this
                // package, whatever its path.
                ProviderInfo info = context.getPackageManager().resolveContentProvider(authority, 0);
                if (info != null && context.getPackageName().equals(info.packageName)) {
                    return true;
                }
            }
            String path = uri.getPath();
            if (path == null) {
                return false;
            }
            // getCanonicalPath resolves ".." and symbolic links on both sides, so dataDir +
            // "/files/../databases/x" lands inside dataDir and returns true. Appending the
            // separator in the prefix test keeps a sibling such as dataDir + "2" from matching.
            String dataDir = new File(context.getApplicationInfo().dataDir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.equals(dataDir) || target.startsWith(dataDir + File.separator);
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * Checks a profile before it is added (Create) or saved (Edit). It starts at status 1 and sets
     * status 4 with a string-resource message at the first rule broken. A name lookup that ends in
     * any status other than 1 or 5 is returned in place of the result. A type with no case below
     * passes once the name rules hold.
     */
    public final ContentItem validateProfile(Profile profile, ActionType actionType) {
        ContentItem validateRes = new ContentItem();
        validateRes.status = 1;
        AppDatabaseHelper appDatabaseHelper = new AppDatabaseHelper(context, 1);
        ProfileQuery getProfileRequest = new ProfileQuery(1);
        getProfileRequest.name = profile.Name;
        ProfileItem getProfileRes = appDatabaseHelper.getProfileByName(getProfileRequest);
        appDatabaseHelper.closeDatabase();
        // Status 5: no profile with this name exists yet
        if (getProfileRes.status == 1 || getProfileRes.status == 5) {
            if (profile.Name == null || profile.Name.equals("")) {
                validateRes.status = 4;
                validateRes.message = context.getString(R.string.profile_name_required);
            } else if (actionType == ActionType.Create && getProfileRes.status == 1) {
                validateRes.status = 4;
                validateRes.message = context.getString(R.string.profile_name_repeated);
            } else if (actionType == ActionType.Edit && getProfileRes.status == 1 && getProfileRes.profile.Id != profile.Id) {
                validateRes.status = 4;
                validateRes.message = context.getString(R.string.profile_name_repeated);
            } else {
                switch (profile.Type) {
                    case Mac: {
                        // The Mac rules run in this order: non-blank Url, then the web URL pattern
                        // on the trimmed Url, then the StringLookup prefix on the untrimmed Url,
                        // then a non-blank Mac, then its shape.
                        if (profile.Url == null || profile.Url.trim().equals("")) {
                            validateRes.status = 4;
                            validateRes.message = context.getString(R.string.url_is_required);
                        } else if (!Patterns.WEB_URL.matcher(profile.Url.trim()).matches()) {
                            validateRes.status = 4;
                            validateRes.message = context.getString(R.string.wrong_url_bad_format);
                        } else if (!profile.Url.startsWith(StringLookup.get(48))) {
                            validateRes.status = 4;
                            validateRes.message = context.getString(R.string.http_or_https_required);
                        } else if (profile.Mac == null || profile.Mac.trim().equals("")) {
                            validateRes.status = 4;
                            validateRes.message = context.getString(R.string.mac_is_required);
                        } else if (profile.Mac.length() != 17 || profile.Mac.split(":").length != 6) {
                            validateRes.status = 4;
                            validateRes.message = context.getString(R.string.wrong_mac_format);
                        }
                        break;
                    }
                    case VideoOrAudioUrl:
                    case M3uUrl: {
                        if (profile.Url == null || profile.Url.trim().equals("")) {
                            validateRes.status = 4;
                            validateRes.message = context.getString(R.string.url_is_required);
                        // The pattern knows no rtmp scheme, so an rtmp address is checked as http.
                        } else if (!Patterns.WEB_URL.matcher(profile.Url.trim().replaceFirst("^rtmp", "http")).matches()) {
                            validateRes.status = 4;
                            validateRes.message = context.getString(R.string.wrong_url_bad_format);
                        } else if (!profile.Url.startsWith(StringLookup.get(48)) && !profile.Url.startsWith("rtmp") && !profile.Url.startsWith("rtsp") ) {
                            validateRes.status = 4;
                            validateRes.message = context.getString(R.string.http_or_https_required);
                        }
                        break;
                    }
                    case XtreamCodesApi: {
                        if (profile.Url == null || profile.Url.trim().equals("")) {
                            validateRes.status = 4;
                            validateRes.message = context.getString(R.string.url_is_required);
                        } else if (!Patterns.WEB_URL.matcher(profile.Url.trim()).matches()) {
                            validateRes.status = 4;
                            validateRes.message = context.getString(R.string.wrong_url_bad_format);
                        } else if (!profile.Url.startsWith(StringLookup.get(48))) {
                            validateRes.status = 4;
                            validateRes.message = context.getString(R.string.http_or_https_required);
                        } else if (profile.User == null || profile.User.trim().equals("")) {
                            validateRes.status = 4;
                            validateRes.message = context.getString(R.string.user_is_required);
                        } else if (profile.Pass == null || profile.Pass.equals("")) {
                            validateRes.status = 4;
                            validateRes.message = context.getString(R.string.pass_is_required);
                        }
                        break;
                    }
                    case M3uFile: {
                        if (profile.FilePath == null || profile.FilePath.trim().equals("")) {
                            validateRes.status = 4;
                            validateRes.message = context.getString(R.string.file_is_required);
                        } else if (profile.FileName == null || !profile.FileName.toLowerCase().endsWith(StringLookup.get(60))) {
                            validateRes.status = 4;
                            validateRes.message = context.getString(R.string.file_is_not_m3u);
                        }
                    }
                    break;
                }
            }
        } else {
            // A lookup failure other than found or not found is handed back unchanged, with its
            // own status and message.
            validateRes = getProfileRes;
        }
        return validateRes;
    }
}
