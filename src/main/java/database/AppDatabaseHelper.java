/*
 * Stores an IPTV player's local state in one SQLite database: profiles, a single settings row,
 * favorites, parental-control entries, a capped playback-position history and a single last-played
 * item. Callers open the helper in read or write mode, which also triggers schema creation or
 * upgrade, and then call one method per operation. Every query and update method catches its own
 * exceptions and reports the outcome through a status and message on a result object instead of
 * throwing. Settings and the last played item are kept at the fixed key Id 1, so they are read and
 * replaced there. The data methods start no transactions; callers bracket them with
 * beginTransaction and either commitTransaction or endTransaction.
 */
package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.Nullable;

import com.jalvodor.playmyiptv.business.models.Profile;

import app.core.CategoryUtil;
import app.license.LicenseCallback;
import app.model.ChannelListRequest;
import app.model.ChannelListState;
import app.model.ProfileRecordState;
import app.model.DownloadHolder;
import app.model.FavoriteQueryRequest;
import app.model.GroupHolder;
import app.model.GroupLoadRequest;
import model.ParentalControlsDeleteRequest;
import app.model.ProfileAvatarState;
import app.model.ProfileDeleteRequest;
import app.model.ProfileEntryState;
import app.model.ProfileIconState;
import app.model.ProgramHolder;
import app.model.SubscriptionHolder;
import app.model.TimestampHolder;
import app.models.BannerItem;
import app.models.BookmarkList;
import app.models.CategoryList;
import app.models.ChannelItem;
import app.models.ChannelList;
import app.models.ContentItem;
import app.models.FavoriteAddResponse;
import responses.ProfileFavoritesDeleteResponse;
import app.models.FooterItem;
import app.models.HeaderItem;
import app.models.IconItem;
import app.models.ObjectItem;
import app.models.ToggleItem;
import app.models.ProfileItem;
import app.models.ProfileListItem;
import app.models.ProgramItem;
import app.models.ProgressItem;
import app.models.SelectedProfileItem;
import models.SettingsSaveResponse;
import app.models.TimestampItem;
import models.LastTimePlayedResponse;
import queries.ProfileQuery;
import entities.CategoryGroup;
import entities.ChannelGroup;
import entities.ChannelRecord;
import entities.LastItemPlayed;
import entities.LastTimePlayed;
import entities.Download;
import entities.ParentalControl;
import app.http.HttpMethod;

import java.util.ArrayList;

// Result status codes: 1 = success, 3 = error, 5 = not found.
public final class AppDatabaseHelper extends SQLiteOpenHelper {
    /**
     * File name passed to SQLiteOpenHelper; changing it opens a new, empty database instead of the
     * existing one.
     */
    private static final String DATABASE_NAME = "Play_My_IPTV.db";
    /**
     * Schema version compared with the stored one when the database opens. Raising it makes
     * Android call onUpgrade with the old number, so every raise needs a matching case there and
     * the same steps appended to onCreate.
     */
    private static final int DATABASE_VERSION = 6;
    /**
     * Connection opened once in the constructor and shared by every method, so all reads and
     * writes go through it until closeDatabase is called.
     */
    public final SQLiteDatabase database;

    /**
     * Opening the database here is what runs onCreate or onUpgrade. Mode 1 asks for a readable
     * database; any other value asks for a writable one, which the insert, update and delete
     * methods need.
     */
    public AppDatabaseHelper(@Nullable Context context, int mode) {
        super(context, DATABASE_NAME, (SQLiteDatabase.CursorFactory)null, DATABASE_VERSION);
        this.database = mode == 1 ? this.getReadableDatabase() : this.getWritableDatabase();
    }
    /**
     * Builds a fresh database by running the same steps an upgrade from version 1 would run: the
     * base tables, then the LastTimePlayed column, the Settings rebuild and the later columns.
     * This keeps new installs and upgraded installs at identical column orders, which the
     * index-based cursor reads depend on.
     */
    @Override
    public final void onCreate(SQLiteDatabase db) {
        // Column order here fixes the cursor indexes 0 to 11 used by the profile readers;
        // HttpMethodType, added last by ALTER, becomes index 12.
        db.execSQL("CREATE TABLE Profile (Id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, Position INTEGER NOT NULL, Color INTEGER NOT NULL, Name TEXT NOT NULL, Type TEXT NOT NULL, FilePath TEXT NULL, FileName TEXT NULL, Url TEXT NULL, User TEXT NULL, Pass TEXT NULL, Mac TEXT NULL, IsEnabledParentalControl INT NOT NULL)");
        db.execSQL("CREATE TABLE Settings (Id INTEGER PRIMARY KEY NOT NULL, LoadLastChannel INTEGER NOT NULL, IsEnabledParentalControl INTEGER NOT NULL, ParentalControlPassword INTEGER NOT NULL, SelectedVideoPlayer INTEGER NOT NULL, SelectedSubtitleEncoding TEXT NOT NULL, SelectedTheme INTEGER NOT NULL)");
        // Column order fixes the cursor indexes 0 to 26 that getFavorites reads, so a new column
        // must be added at the end or those indexes shifted.
        db.execSQL("CREATE TABLE Favorite (Id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, ProfileId INTEGER NOT NULL, GroupType TEXT NOT NULL, SubGroupId TEXT NULL, SubGroupName TEXT NULL, SubGroupIsAdult INTEGER NULL, ItemId INTEGER NOT NULL, ItemChannelId TEXT NULL, ItemUrl TEXT NULL, ItemPlayUrl TEXT NULL, ItemIsLocalStorageUrl INTEGER NOT NULL, ItemName TEXT NULL, ItemLogo TEXT NULL, ItemIdEpg TEXT NULL, ItemNameEpg TEXT NULL, ItemIsAdult INTEGER NOT NULL, ItemDescription TEXT NULL, ItemActors TEXT NULL, ItemDirectors TEXT NULL, ItemAdded TEXT NULL, ItemYear TEXT NULL, ItemRating TEXT NULL, ItemRatingOver5 TEXT NULL, ItemAge TEXT NULL, ItemScreenshotUrl TEXT NULL, ItemYouTubeTrailer TEXT NULL, ItemGenres TEXT NULL)");
        // ItemId is null for group-level entries.
        db.execSQL("CREATE TABLE ParentalControl (Id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, ProfileId INTEGER NOT NULL, GroupType TEXT NOT NULL, SubGroupId TEXT NULL, ItemId INTEGER NULL, IsEnabled INTEGER NOT NULL)");
        // Last Time Played Channels
        db.execSQL("CREATE TABLE LastTimePlayed (Id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, IsFastPlay INTEGER NOT NULL, FastPlayUrlOrPath TEXT NULL, ProfileId INTEGER NULL, GroupType TEXT NULL, SubGroupId TEXT NULL, ItemId INTEGER NULL, SubItemId TEXT NULL, LastPoint REAL NOT NULL, VideoPlayer TEXT NOT NULL)");
        // Last Item Played
        db.execSQL("CREATE TABLE LastItemPlayed (Id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, ProfileId INTEGER NOT NULL, GroupType TEXT NULL, SubGroupId TEXT NULL, ItemId INTEGER NULL, SubItemId TEXT NULL)");
        // Added before recreateSettingsTable runs, because the rebuild reads cursor index 7 and
        // recreates the table with LastTimePlayed as its eighth column.
        db.execSQL("ALTER TABLE Settings ADD COLUMN LastTimePlayed INTEGER NULL DEFAULT 0");

        // On a new database Settings has no row, so the rebuild only replaces the table, turning
        // ParentalControlPassword into a TEXT column and keeping LastTimePlayed at index 7.
        recreateSettingsTable(db);

        // Screen Clock
        db.execSQL("ALTER TABLE Settings ADD COLUMN IsEnabledScreenClock INTEGER NULL DEFAULT 0");
        // These ALTERs must follow the rebuild, since its CREATE statement omits them; after them
        // getSettings finds IsEnabledScreenClock at index 8, ScreenClockSize at 9 and
        // ScreenFitConfig at 10.
        db.execSQL("ALTER TABLE Settings ADD COLUMN ScreenClockSize INTEGER NULL DEFAULT 1");

        // ScreenFitConfig
        db.execSQL("ALTER TABLE Settings ADD COLUMN ScreenFitConfig INTEGER NOT NULL DEFAULT 0");

        // HttpMethodType (HTTP method) of the profile requests
        db.execSQL("ALTER TABLE Profile ADD COLUMN HttpMethodType INTEGER NOT NULL DEFAULT 0");
    }

    /**
     * Rebuilds the Settings table with the column list written below while keeping the row at Id
     * 1. It reads that row into a Download, drops and recreates the table, then inserts the row
     * again. If the row is missing or the read throws, the table is still dropped and recreated,
     * and it ends up empty. The caller must have added LastTimePlayed first, since index 7 is
     * read.
     */
    public static void recreateSettingsTable(SQLiteDatabase db) {
        ProgramItem settingsProgram = new ProgramItem();
        try {
            // Only the single settings row at Id 1 is looked for; other ids are not copied into
            // the new table.
            Cursor cursor = db.query("Settings", null, "Id = ?", new String[] { String.valueOf(1) }, null, null, null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                Download download = new Download();
                long id1 = cursor.getLong(0);
                download.loadLastChannel = cursor.getInt(1) == 1;
                download.isEnabledParentalControl = cursor.getInt(2) == 1;
                download.parentalControlPassword = cursor.getString(3);
                download.selectedVideoPlayer = CategoryUtil.videoPlayerFromString(cursor.getString(4));
                download.selectedSubtitleEncoding = cursor.getString(5);

                // Example: a stored 2 becomes selectedTheme 3 here, and is written back further
                // down through CategoryUtil.themeToInt.
                int intSelectedTheme = cursor.getInt(6);
                // Stored values 1 and 2 map to 2 and 3, anything else to 1
                int selectedTheme;
                switch (intSelectedTheme) {
                    case 1:
                        selectedTheme = 2;
                        break;
                    case 2:
                        selectedTheme = 3;
                        break;
                    default:
                        selectedTheme = 1;
                        break;
                }
                download.selectedTheme = selectedTheme;
                // Index 7 exists only because LastTimePlayed was added by ALTER before this call.
                // On a seven-column table this read would throw, be caught below, and leave the
                // rebuilt table without the old row.
                int lastTimePlayed = cursor.getInt(7);
                download.lastTimePlayed = lastTimePlayed;
                settingsProgram.program = download;
                settingsProgram.status = 1;
            } else {
                // Not Found
                settingsProgram.status = 5;
            }
            // Closed only on the success path; when a read throws, control jumps straight to the
            // catch.
            cursor.close();
        } catch (Exception ex) {
            // Status 3 only stops the reinsert below; the drop and create still run.
            settingsProgram.status = 3;
            settingsProgram.message = ex.toString();
        }

        // The drop and create run outside the try, so an SQL error here reaches the caller, which
        // during onCreate or onUpgrade aborts opening the database.
        db.execSQL("DROP TABLE IF EXISTS Settings");
        db.execSQL("CREATE TABLE Settings (Id INTEGER PRIMARY KEY NOT NULL, LoadLastChannel INTEGER NOT NULL, IsEnabledParentalControl INTEGER NOT NULL, ParentalControlPassword TEXT NOT NULL, SelectedVideoPlayer INTEGER NOT NULL, SelectedSubtitleEncoding TEXT NOT NULL, SelectedTheme INTEGER NOT NULL, LastTimePlayed INTEGER NULL DEFAULT 0)");

        // Statuses 5 and 3 both skip this block, so the new table starts with no row and
        // getSettings will report not found until saveSettings inserts one.
        if (settingsProgram.status == 1) {
            try {
                ContentValues values = new ContentValues();
                values.put("Id", Integer.valueOf(1));
                values.put("LoadLastChannel", settingsProgram.program.loadLastChannel);
                values.put("IsEnabledParentalControl", settingsProgram.program.isEnabledParentalControl);
                values.put("ParentalControlPassword", settingsProgram.program.parentalControlPassword);
                values.put("SelectedVideoPlayer", CategoryUtil.videoPlayerToString(settingsProgram.program.selectedVideoPlayer));
                values.put("SelectedSubtitleEncoding", settingsProgram.program.selectedSubtitleEncoding);
                // The theme is converted back through CategoryUtil.themeToInt rather than writing
                // the raw stored number, so the value put here is whatever that method returns for
                // the mapped theme.
                values.put("SelectedTheme", CategoryUtil.themeToInt(settingsProgram.program.selectedTheme));
                values.put("LastTimePlayed", settingsProgram.program.lastTimePlayed);
                // Insert errors are caught and ignored, so a failed copy leaves the rebuilt table
                // empty without telling the caller.
                db.insert("Settings", (String)null, values);
            } catch (Exception ex) {
                // ignore
            }
        }
    }

    /**
     * Starts a transaction on the shared connection. It must be paired with commitTransaction or
     * endTransaction, or the connection stays inside the transaction.
     */
    public final void beginTransaction() {
        this.database.beginTransaction();
    }

    /**
     * Closes the shared connection; any method called after this on the same helper fails and
     * reports status 3 from its catch block.
     */
    public final void closeDatabase() {
        this.database.close();
    }

    /**
     * Marks the transaction successful before ending it, so the writes since beginTransaction are
     * kept. Calling endTransaction alone instead rolls them back.
     */
    public final void commitTransaction() {
        this.database.setTransactionSuccessful();
        this.database.endTransaction();
    }

    /**
     * Inserts one favorite row built from the request: the profile id, the group type as text, the
     * subgroup id held in title, and every item field from group. The subgroup's name and adult
     * flag are copied from the matching entry in the request's channel list.
     */
    public final FavoriteAddResponse addFavorite(ChannelListState addFavoriteRequest) {
        FavoriteAddResponse result = new FavoriteAddResponse();
        try {
            ContentValues values = new ContentValues();
            values.put("ProfileId", addFavoriteRequest.profile.Id);
            values.put("GroupType", CategoryUtil.groupTypeToString(addFavoriteRequest.index));
            values.put("SubGroupId", addFavoriteRequest.title);
            // Scans every category of the requested type and every subgroup in it. When several
            // subgroups match, the last one's name and flag win; when none match, SubGroupName and
            // SubGroupIsAdult are left out and stored as NULL.
            for (CategoryGroup category : addFavoriteRequest.channels) {
                if (category.type == addFavoriteRequest.index) {
                    for (ChannelGroup subCategory : category.groups) {
                        if (subCategory.id == addFavoriteRequest.title) {
                            values.put("SubGroupName", subCategory.name);
                            values.put("SubGroupIsAdult", subCategory.isAdult ? 1 : 0);
                        }
                    }
                }
            }
            // The boolean item flags are written as 1 or 0 because the table stores them as
            // INTEGER, and getFavorites turns them back with a comparison to 1.
            values.put("ItemId", addFavoriteRequest.group.id);
            values.put("ItemChannelId", addFavoriteRequest.group.channelId);
            values.put("ItemUrl", addFavoriteRequest.group.url);
            values.put("ItemPlayUrl", addFavoriteRequest.group.playUrl);
            values.put("ItemIsLocalStorageUrl", addFavoriteRequest.group.isLocalStorageUrl ? 1 : 0);
            values.put("ItemName", addFavoriteRequest.group.name);
            values.put("ItemLogo", addFavoriteRequest.group.logo);
            values.put("ItemIdEpg", addFavoriteRequest.group.epgId);
            values.put("ItemNameEpg", addFavoriteRequest.group.tvgName);
            values.put("ItemIsAdult", addFavoriteRequest.group.isAdult ? 1 : 0);
            values.put("ItemDescription", addFavoriteRequest.group.description);
            values.put("ItemActors", addFavoriteRequest.group.cast);
            values.put("ItemDirectors", addFavoriteRequest.group.director);
            values.put("ItemAdded", addFavoriteRequest.group.added);
            values.put("ItemYear", addFavoriteRequest.group.year);
            values.put("ItemRating", addFavoriteRequest.group.rating);
            values.put("ItemRatingOver5", addFavoriteRequest.group.ratingOver5);
            values.put("ItemAge", addFavoriteRequest.group.age);
            values.put("ItemScreenshotUrl", addFavoriteRequest.group.screenshotUrl);
            values.put("ItemYouTubeTrailer", addFavoriteRequest.group.trailer);
            values.put("ItemGenres", addFavoriteRequest.group.genre);

            // SQLiteDatabase.insert returns -1 instead of throwing on a constraint failure, such
            // as a NULL for a NOT NULL column; that case ends as status 3 with no message.
            long rowId = this.database.insert("Favorite", (String) null, values);
            if (rowId > 0) {
                result.status = 1;
            } else {
                result.status = 3;
            }
        } catch (Exception ex) {
            result.status = 3;
            result.message = ex.toString();
        }
        return result;
    }

    /**
     * Records a playback position so that each distinct item keeps one history row, then trims the
     * history. It looks up the newest row with the same identifying fields, deletes it, inserts a
     * new row with the new position, and finally removes everything beyond the 100 newest rows.
     */
    public final LastTimePlayedResponse addLastTimePlayed(ProgramHolder addLastTimePlayedRequest) {
        LastTimePlayedResponse response = new LastTimePlayedResponse();

        try {
            // Get the last time played Id from the database
            SubscriptionHolder getLastTimePlayedRequest = new SubscriptionHolder();
            getLastTimePlayedRequest.program = addLastTimePlayedRequest.program;
            ChannelItem getLastTimePlayedResponse = getLastTimePlayed(getLastTimePlayedRequest);
            // Status 5 from the lookup still counts as usable and means this item has no earlier
            // row; only status 3 stops the write.
            if (getLastTimePlayedResponse.status == 1 || getLastTimePlayedResponse.status == 5) {
                if (getLastTimePlayedResponse.status == 1) {
                    // Records found
                    String whereClause = "Id = ?";
                    // Deleting and reinserting, instead of updating, gives the entry a new, higher
                    // Id. Because Id is AUTOINCREMENT, the item moves to the front of the
                    // Id-descending order that the trimming and the lookup rely on.
                    this.database.delete("LastTimePlayed", whereClause, new String[] { String.valueOf(getLastTimePlayedResponse.channel.id) });
                }

                ContentValues values = new ContentValues();
                values.put("IsFastPlay", addLastTimePlayedRequest.program.isFastPlay ? 1 : 0);
                values.put("FastPlayUrlOrPath", addLastTimePlayedRequest.program.fastPlayUrlOrPath);
                values.put("ProfileId", addLastTimePlayedRequest.program.profileId);
                values.put("GroupType", CategoryUtil.groupTypeToString(addLastTimePlayedRequest.program.groupType));
                values.put("SubGroupId", addLastTimePlayedRequest.program.subGroupId);
                values.put("ItemId", addLastTimePlayedRequest.program.itemId);
                values.put("SubItemId", addLastTimePlayedRequest.program.subItemId);
                values.put("LastPoint", addLastTimePlayedRequest.program.lastPoint);
                values.put("VideoPlayer", CategoryUtil.videoPlayerToString(addLastTimePlayedRequest.program.videoPlayer));

                // The response status reflects this insert only; failures in the trimming below
                // are not reported unless they throw.
                long rowId = this.database.insert("LastTimePlayed", null, values);
                if (rowId > 0) {
                    response.status = 1;
                } else {
                    response.status = 3;
                }

                // Delete excess rows
                ChannelList getAllLastTimePlayedResponse = getAllLastTimePlayed();
                // The list comes back newest first, so positions 0 to 99 are the rows kept.
                if (getAllLastTimePlayedResponse.status == 1) {
                    // Records found
                    final int countRowsThreshold = 100;
                    int countRows = getAllLastTimePlayedResponse.channels.size();
                    if (countRows > countRowsThreshold) {
                        // Deletes from position 100 to the end. Example: with 103 rows, positions
                        // 100, 101 and 102 are removed, which are the three lowest Ids, leaving
                        // exactly 100.
                        for (int i = countRowsThreshold; i < getAllLastTimePlayedResponse.channels.size(); i = i + 1) {
                            String whereClause = "Id = ?";
                            this.database.delete("LastTimePlayed", whereClause, new String[] { String.valueOf(getAllLastTimePlayedResponse.channels.get(i).id) });
                        }
                    }
                }
            } else {
                // A lookup error is passed through with its message, and nothing is deleted or
                // inserted.
                response.status = getLastTimePlayedResponse.status;
                response.message = getLastTimePlayedResponse.message;
            }
        } catch (Exception ex) {
            response.status = 3;
            response.message = ex.toString();
        }

        return response;
    }

    /**
     * Adds one parental-control entry for a profile, a group type and a subgroup. A request
     * without a channel produces a subgroup-wide entry with ItemId NULL; with a channel the entry
     * targets that single item.
     */
    public final ToggleItem addParentalControl(ProfileRecordState addParentalControlRequest) {
        ToggleItem response = new ToggleItem();
        try {
            ContentValues values = new ContentValues();
            values.put("ProfileId", addParentalControlRequest.profile.Id);
            values.put("GroupType", CategoryUtil.groupTypeToString(addParentalControlRequest.index));
            values.put("SubGroupId", addParentalControlRequest.title);

            if (addParentalControlRequest.channel != null) {
                values.put("ItemId", addParentalControlRequest.channel.id);
            } else {
                // The cast to String only selects which ContentValues.put overload receives the
                // null; the column is stored as NULL.
                values.put("ItemId", (String) null);
            }

            values.put("IsEnabled", addParentalControlRequest.enabled ? 1 : 0);

            long rowId = this.database.insert("ParentalControl", (String) null, values);

            if (rowId > 0) {
                response.status = 1;
            } else {
                response.status = 3;
            }
        } catch (Exception ex) {
            response.status = 3;
            response.message = ex.toString();
        }

        return response;
    }

    /**
     * Inserts a profile and returns its new row id in timestamp. The Id column is AUTOINCREMENT,
     * so the id is assigned by SQLite and not taken from the request.
     */
    public final TimestampItem addProfile(ProfileIconState addProfileRequest) {
        TimestampItem response = new TimestampItem();

        try {
            ContentValues values = new ContentValues();
            values.put("Position", addProfileRequest.profile.Position);
            values.put("Color", addProfileRequest.profile.Color);
            values.put("Name", addProfileRequest.profile.Name);
            values.put("Type", CategoryUtil.profileTypeToString(addProfileRequest.profile.Type));
            values.put("FilePath", addProfileRequest.profile.FilePath);
            values.put("FileName", addProfileRequest.profile.FileName);
            values.put("Url", addProfileRequest.profile.Url);
            values.put("User", addProfileRequest.profile.User);
            values.put("Pass", addProfileRequest.profile.Pass);
            values.put("Mac", addProfileRequest.profile.Mac);
            values.put("IsEnabledParentalControl", addProfileRequest.profile.IsEnabledParentalControl ? 1 : 0);
            // Stores 1 only for the HttpMethod constant with ordinal 0; a null value or any other
            // constant stores 0. The profile readers turn a stored 1 into POST and anything else
            // into GET.
            values.put("HttpMethodType", (addProfileRequest.profile.HttpMethodType != null && addProfileRequest.profile.HttpMethodType.ordinal() == 0) ? 1 : 0);

            long profileId = this.database.insert("Profile", (String) null, values);

            if (profileId > 0) {
                // SQLite row ids start at 1, so any positive value here is the new profile's Id.
                response.timestamp = profileId;
                response.status = 1;
            } else {
                response.status = 3;
            }
        } catch (Exception e) {
            response.status = 3;
            response.message = e.toString();
        }
        return response;
    }

    /**
     * Inserts the full settings row at Id 1 from the Download held in callback.target. Because Id
     * is the primary key, this works only while no settings row exists; when one exists the insert
     * returns -1 and the result is status 3, so changes to a present row go through
     * updateSettings.
     */
    public final SettingsSaveResponse saveSettings(LicenseCallback callback) {
        SettingsSaveResponse result = new SettingsSaveResponse();
        try {
            ContentValues values = new ContentValues();
            values.put("Id", Integer.valueOf(1));
            // A target that is not a Download throws ClassCastException here, which the catch
            // reports as status 3.
            values.put("LoadLastChannel", ((Download) callback.target).loadLastChannel);
            values.put("IsEnabledParentalControl", ((Download) callback.target).isEnabledParentalControl);
            values.put("ParentalControlPassword", ((Download) callback.target).parentalControlPassword);
            values.put("SelectedVideoPlayer", CategoryUtil.videoPlayerToString(((Download) callback.target).selectedVideoPlayer));
            values.put("SelectedSubtitleEncoding", ((Download) callback.target).selectedSubtitleEncoding);
            values.put("SelectedTheme", CategoryUtil.themeToInt(((Download) callback.target).selectedTheme));
            values.put("LastTimePlayed", ((Download) callback.target).lastTimePlayed);
            values.put("IsEnabledScreenClock", ((Download) callback.target).isEnabledScreenClock);
            values.put("ScreenClockSize", CategoryUtil.screenClockSizeToInt(((Download) callback.target).screenClockSize));
            values.put("ScreenFitConfig", ((Download) callback.target).screenFitConfig);

            // All ten settings columns are supplied here, so the row does not depend on the column
            // defaults set by the ALTER statements.
            long rowId = this.database.insert("Settings", (String) null, values);

            if (rowId > 0) {
                result.status = 1;
            } else {
                result.status = 3;
            }
        } catch (Exception ex) {
            result.status = 3;
            result.message = ex.toString();
        }
        return result;
    }

    /**
     * Deletes the favorite that matches all four key fields. No matching row gives status 5
     * instead of an error.
     */
    public final FooterItem deleteFavorite(ProfileEntryState deleteFavoriteRequest) {
        FooterItem deleteFavoriteResponse = new FooterItem();
        try {
            // The item id is bound as text; the ItemId column's INTEGER affinity lets a value such
            // as "42" still match the stored number 42.
            String whereClause = "ProfileId = ? AND GroupType = ? AND SubGroupId = ? AND ItemId = ?";

            int rows = this.database.delete("Favorite", whereClause, new String[] { String.valueOf(deleteFavoriteRequest.profile.Id),
                    CategoryUtil.groupTypeToString(deleteFavoriteRequest.index), deleteFavoriteRequest.title, String.valueOf(deleteFavoriteRequest.channel.id) });
            if (rows > 0) {
                deleteFavoriteResponse.status = 1;
            } else {
                deleteFavoriteResponse.status = 5;
            }
        } catch (Exception ex) {
            deleteFavoriteResponse.status = 3;
            deleteFavoriteResponse.message = ex.toString();
        }
        return deleteFavoriteResponse;
    }

    /**
     * Removes every favorite of one profile, whose id is carried in the request's timestamp field.
     * A profile with no favorites gives status 5.
     */
    public final ProfileFavoritesDeleteResponse deleteFavoritesByProfile(TimestampHolder deleteFavoritesByProfileRequest) {
        ProfileFavoritesDeleteResponse deleteFavoritesByProfileResponse = new ProfileFavoritesDeleteResponse();
        try {
            String whereClause = "ProfileId = ?";
            int rows = this.database.delete("Favorite", whereClause, new String[] { String.valueOf(deleteFavoritesByProfileRequest.timestamp)});
            if (rows > 0) {
                deleteFavoritesByProfileResponse.status = 1;
            } else {
                deleteFavoritesByProfileResponse.status = 5;
            }
        } catch (Exception ex) {
            deleteFavoritesByProfileResponse.status = 3;
            deleteFavoritesByProfileResponse.message = ex.toString();
        }
        return deleteFavoritesByProfileResponse;
    }

    /**
     * Deletes a parental-control entry by profile, group type and subgroup, plus either one item
     * or the subgroup-wide entry.
     */
    public final ToggleItem deleteParentalControl(ProfileRecordState deleteParentalControlRequest) {
        ToggleItem deleteParentalControlResponse = new ToggleItem();
        try {
            // ItemId cannot use a bound "= ?" for the subgroup-wide case, because in SQL "= NULL"
            // never matches; "IS NULL" is required for the entries addParentalControl wrote
            // without a channel. With a channel, the numeric id is placed into the clause
            // directly.
            String itemIdWhere = deleteParentalControlRequest.channel != null
                    ? " = " + deleteParentalControlRequest.channel.id
                    : "IS NULL";
            int rows = this.database.delete("ParentalControl",
                    "ProfileId = ? AND GroupType = ? AND SubGroupId = ? AND ItemId " + itemIdWhere,
                    new String[] { String.valueOf(deleteParentalControlRequest.profile.Id),
                            CategoryUtil.groupTypeToString(deleteParentalControlRequest.index),
                            deleteParentalControlRequest.title });
            if (rows > 0) {
                deleteParentalControlResponse.status = 1;
            } else {
                deleteParentalControlResponse.status = 5;
            }
        } catch (Exception ex) {
            deleteParentalControlResponse.status = 3;
            deleteParentalControlResponse.message = ex.toString();
        }
        return deleteParentalControlResponse;
    }

    /**
     * Removes every parental-control entry of one profile, leaving other profiles' entries
     * untouched. Status 5 means the profile had none.
     */
    public final HeaderItem deleteAllParentalControls(ParentalControlsDeleteRequest deleteAllParentalControlsRequest) {
        HeaderItem deleteAllParentalControlsResponse = new HeaderItem();
        try {
            String whereClause = "ProfileId = ?";
            int rows = this.database.delete("ParentalControl", whereClause, new String[] { String.valueOf(deleteAllParentalControlsRequest.profileId)});
            if (rows > 0) {
                deleteAllParentalControlsResponse.status = 1;
            } else {
                deleteAllParentalControlsResponse.status = 5;
            }
        } catch (Exception ex) {
            deleteAllParentalControlsResponse.status = 3;
            deleteAllParentalControlsResponse.message = ex.toString();
        }
        return deleteAllParentalControlsResponse;
    }

    /**
     * Deletes only the Profile row; favorites, parental-control entries and history rows that
     * reference the id stay unless the caller also runs the profile-wide deletes.
     */
    public final IconItem deleteProfile(ProfileDeleteRequest deleteProfileRequest) {
        IconItem deleteProfileResponse = new IconItem();
        try {
            String whereClause = "Id = ?";
            int rows = this.database.delete("Profile", whereClause, new String[] { String.valueOf(deleteProfileRequest.profileId)});
            if (rows > 0) {
                deleteProfileResponse.status = 1;
            } else {
                deleteProfileResponse.status = 5;
            }
        } catch (Exception ex) {
            deleteProfileResponse.status = 3;
            deleteProfileResponse.message = ex.toString();
        }
        return deleteProfileResponse;
    }

    /**
     * Returns all favorites of one profile as ChannelRecord objects sorted by group type, subgroup
     * id and item id. A profile without favorites still gives status 1 with an empty list.
     */
    public final BookmarkList getFavorites(FavoriteQueryRequest getFavoritesRequest) {
        BookmarkList getFavoritesResponse = new BookmarkList();
        try {
            String whereClause = "ProfileId = ?";
            String orderBy = "GroupType ASC, SubGroupId ASC, ItemId ASC";
            Cursor cursor = this.database.query("Favorite", (String[])null, whereClause,
                    new String[] { String.valueOf(getFavoritesRequest.profileId) }, (String)null, (String)null, orderBy);
            // The list is created before the count check, so callers receive an empty list rather
            // than null when nothing matches.
            getFavoritesResponse.bookmarks = new ArrayList<>();
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    ChannelRecord favorite = new ChannelRecord();
                    long id = cursor.getLong(0);
                    // Index 1, ProfileId, is skipped because every row here already has the
                    // requested profile id.
                    favorite.groupType = CategoryUtil.groupTypeFromString(cursor.getString(2));
                    favorite.subGroupId = cursor.getString(3);
                    String subGroupName = cursor.getString(4);
                    int subGroupIsAdult = cursor.getInt(5);
                    // Reading by position means these indexes must match the Favorite CREATE TABLE
                    // order exactly, for example index 26 is ItemGenres.
                    favorite.itemId = cursor.getLong(6);
                    favorite.channelId = cursor.getString(7);
                    favorite.url = cursor.getString(8);
                    favorite.playUrl = cursor.getString(9);
                    favorite.isLocalStorageUrl = cursor.getInt(10) == 1;
                    favorite.name = cursor.getString(11);
                    favorite.logo = cursor.getString(12);
                    favorite.epgId = cursor.getString(13);
                    favorite.tvgName = cursor.getString(14);
                    favorite.isAdult = cursor.getInt(15) == 1;
                    favorite.description = cursor.getString(16);
                    favorite.cast = cursor.getString(17);
                    favorite.director = cursor.getString(18);
                    favorite.added = cursor.getString(19);
                    favorite.year = cursor.getString(20);
                    favorite.rating = cursor.getString(21);
                    favorite.ratingOver5 = cursor.getString(22);
                    favorite.age = cursor.getString(23);
                    favorite.screenshotUrl = cursor.getString(24);
                    favorite.trailer = cursor.getString(25);
                    favorite.genre = cursor.getString(26);
                    getFavoritesResponse.bookmarks.add(favorite);
                }
            }
            cursor.close();
            getFavoritesResponse.status = 1;
        } catch (Exception ex) {
            getFavoritesResponse.status = 3;
            getFavoritesResponse.message = ex.toString();
        }
        return getFavoritesResponse;
    }

    /**
     * Reads the single last-played row at Id 1 that saveLastItemPlayed writes. Before anything has
     * been saved the result is status 5.
     */
    public final ObjectItem getLastItemPlayed() {
        ObjectItem result = new ObjectItem();
        try {
            String whereClause = "Id = ?";
            Cursor cursor = this.database.query("LastItemPlayed", (String[])null, whereClause, new String[] { String.valueOf(1) },
                    (String)null, (String)null, (String)null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                LastItemPlayed lastItemPlayed = new LastItemPlayed();
                long id = cursor.getLong(0);
                // Each nullable column is checked with isNull first, so NULL becomes 0 for numeric
                // fields and null for text fields instead of whatever a typed getter would return.
                if (!cursor.isNull(1)) {
                    lastItemPlayed.profileId = cursor.getLong(1);
                } else {
                    lastItemPlayed.profileId = 0;
                }
                if (!cursor.isNull(2)) {
                    lastItemPlayed.groupType = CategoryUtil.groupTypeFromString(cursor.getString(2));
                } else {
                    lastItemPlayed.groupType = 0;
                }
                if (!cursor.isNull(3)) {
                    lastItemPlayed.subGroupId = cursor.getString(3);
                } else {
                    lastItemPlayed.subGroupId = null;
                }
                if (!cursor.isNull(4)) {
                    lastItemPlayed.itemId = cursor.getLong(4);
                } else {
                    lastItemPlayed.itemId = 0;
                }
                if (!cursor.isNull(5)) {
                    lastItemPlayed.subItemId = cursor.getString(5);
                } else {
                    lastItemPlayed.subItemId = null;
                }
                result.body = lastItemPlayed;
                result.status = 1;
            } else {
                // Not Found
                result.status = 5;
            }

            cursor.close();
        } catch (Exception ex) {
            result.status = 3;
            result.message = ex.toString();
        }

        return result;
    }

    /**
     * Finds the newest history row matching the request's program on every identifying field:
     * fast-play flag, path, profile, group type, subgroup, item, sub-item and video player. The
     * stored position is ignored when matching. addLastTimePlayed uses it to find the row to
     * replace, and callers use it to resume playback.
     */
    public final ChannelItem getLastTimePlayed(SubscriptionHolder getLastTimePlayedRequest) {
        ChannelItem response = new ChannelItem();
        try {
            // Nullable fields are written into the SQL text because a NULL needs "IS NULL" rather
            // than "= ?". Single quotes are doubled inside the literal; for example a path of it's
            // becomes 'it''s'.
            String whereFastPlayUrl = getLastTimePlayedRequest.program.fastPlayUrlOrPath != null
                    ? " = '" + getLastTimePlayedRequest.program.fastPlayUrlOrPath.replace("'", "''") + "'"
                    : "IS NULL";
            // A group type of 0 is treated as absent and matched with IS NULL; any other value is
            // matched against its text form from CategoryUtil.groupTypeToString.
            String whereGroupType = getLastTimePlayedRequest.program.groupType != 0
                    ? " = '" + CategoryUtil.groupTypeToString(getLastTimePlayedRequest.program.groupType) + "'"
                    : "IS NULL";
            String whereSubGroupId = getLastTimePlayedRequest.program.subGroupId != null
                    ? " = '" + getLastTimePlayedRequest.program.subGroupId.replace("'", "''") + "'"
                    : "IS NULL";
            String whereSubItemId = getLastTimePlayedRequest.program.subItemId != null
                    ? " = '" + getLastTimePlayedRequest.program.subItemId.replace("'", "''") + "'"
                    : "IS NULL";
            // Only the four fields that are never treated as absent use bound parameters. Rows
            // whose ProfileId or ItemId is NULL can never match, because "= ?" is not true for
            // NULL.
            Cursor cursor = this.database.query("LastTimePlayed", (String [])null, "IsFastPlay = ? " +
                                    "AND FastPlayUrlOrPath " + whereFastPlayUrl + " " +
                                    "AND ProfileId = ? " +
                                    "AND GroupType " + whereGroupType + " " +
                                    "AND SubGroupId " + whereSubGroupId + " " +
                                    "AND ItemId = ? " +
                                    "AND SubItemId " + whereSubItemId + " " +
                                    "AND VideoPlayer = ?",
                            new String [] { getLastTimePlayedRequest.program.isFastPlay ? "1" : "0",
                                    String.valueOf(getLastTimePlayedRequest.program.profileId),
                                    String.valueOf(getLastTimePlayedRequest.program.itemId),
                                    CategoryUtil.videoPlayerToString(getLastTimePlayedRequest.program.videoPlayer)}, null, null, "Id DESC"); // Descending sorting
            // Only the first row is used; with Id DESC ordering that is the most recently inserted
            // match.
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                LastTimePlayed channel = new LastTimePlayed();
                channel.id = cursor.getLong(0);
                channel.isFastPlay = cursor.getInt(1) == 1;
                if (!cursor.isNull(2)) {
                    channel.fastPlayUrlOrPath = cursor.getString(2);
                } else {
                    channel.fastPlayUrlOrPath = null;
                }
                if (!cursor.isNull(3)) {
                    channel.profileId = cursor.getLong(3);
                } else {
                    channel.profileId = 0;
                }
                if (!cursor.isNull(4)) {
                    channel.groupType = CategoryUtil.groupTypeFromString(cursor.getString(4));
                } else {
                    channel.groupType = 0;
                }
                if (!cursor.isNull(5)) {
                    channel.subGroupId = cursor.getString(5);
                } else {
                    channel.subGroupId = null;
                }
                if (!cursor.isNull(6)) {
                    channel.itemId = cursor.getLong(6);
                } else {
                    channel.itemId = 0;
                }
                if (!cursor.isNull(7)) {
                    channel.subItemId = cursor.getString(7);
                } else {
                    channel.subItemId = null;
                }
                channel.lastPoint = cursor.getFloat(8);
                channel.videoPlayer = CategoryUtil.videoPlayerFromString(cursor.getString(9));
                response.channel = channel;
                response.status = 1;
            } else {
                // Not Found
                response.status = 5;
            }

            cursor.close();
        } catch (Exception ex) {
            response.status = 3;
            response.message = ex.toString();
        }

        return response;
    }

    /**
     * Returns every history row, newest first, with the same NULL handling as getLastTimePlayed.
     * addLastTimePlayed relies on this ordering to choose which rows to trim.
     */
    public final ChannelList getAllLastTimePlayed() {
        ChannelList response = new ChannelList();
        try {
            // No limit is applied, so the whole table is loaded; the trim in addLastTimePlayed
            // keeps it around 100 rows.
            Cursor cursor = this.database.query("LastTimePlayed", (String [])null, null, null, null, null,
                    "Id DESC"); // Descending sorting
            response.channels = new ArrayList<>();
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    LastTimePlayed channel = new LastTimePlayed();
                    channel.id = cursor.getLong(0);
                    channel.isFastPlay = cursor.getInt(1) == 1;
                    if (!cursor.isNull(2)) {
                        channel.fastPlayUrlOrPath = cursor.getString(2);
                    } else {
                        channel.fastPlayUrlOrPath = null;
                    }
                    if (!cursor.isNull(3)) {
                        channel.profileId = cursor.getLong(3);
                    } else {
                        channel.profileId = 0;
                    }
                    if (!cursor.isNull(4)) {
                        channel.groupType = CategoryUtil.groupTypeFromString(cursor.getString(4));
                    } else {
                        channel.groupType = 0;
                    }
                    if (!cursor.isNull(5)) {
                        channel.subGroupId = cursor.getString(5);
                    } else {
                        channel.subGroupId = null;
                    }
                    if (!cursor.isNull(6)) {
                        channel.itemId = cursor.getLong(6);
                    } else {
                        channel.itemId = 0;
                    }
                    if (!cursor.isNull(7)) {
                        channel.subItemId = cursor.getString(7);
                    } else {
                        channel.subItemId = null;
                    }
                    channel.lastPoint = cursor.getFloat(8);
                    channel.videoPlayer = CategoryUtil.videoPlayerFromString(cursor.getString(9));
                    response.channels.add(channel);
                }
            }

            cursor.close();
            response.status = 1;
        } catch (Exception ex) {
            response.status = 3;
            response.message = ex.toString();
        }
        return response;
    }

    /**
     * Returns every parental-control entry of one profile, sorted by group type, subgroup and
     * item. Because NULL sorts first in SQLite, a subgroup-wide entry comes before the item
     * entries of the same subgroup.
     */
    public final CategoryList getParentalControls(ChannelListRequest getParentalControlsRequest) {
        CategoryList getParentalControlsResponse = new CategoryList();
        try {
            String whereClause = "ProfileId = ?";
            String orderBy = "GroupType ASC, SubGroupId ASC, ItemId ASC";
            Cursor cursor = this.database.query("ParentalControl", (String[])null, whereClause,
                    new String[] { String.valueOf(getParentalControlsRequest.profileId) }, (String)null, (String)null, orderBy);
            getParentalControlsResponse.categories = new ArrayList<>();
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    ParentalControl parentalControl = new ParentalControl();
                    long id = cursor.getLong(0);
                    parentalControl.groupType = CategoryUtil.groupTypeFromString(cursor.getString(2));
                    parentalControl.subGroupId = cursor.getString(3);
                    // Allow reading the null value
                    if (!cursor.isNull(4)) {
                        parentalControl.itemId = cursor.getLong(4);
                    } else {
                        parentalControl.itemId = null;
                    }
                    parentalControl.isEnabled = cursor.getInt(5) == 1;
                    getParentalControlsResponse.categories.add(parentalControl);
                }
            }
            cursor.close();
            getParentalControlsResponse.status = 1;
        } catch (Exception ex) {
            getParentalControlsResponse.status = 3;
            getParentalControlsResponse.message = ex.toString();
        }
        return getParentalControlsResponse;
    }

    /**
     * Loads one profile by its Id. Status 5 means no such profile; the fields are read by position
     * from the Profile column order, with HttpMethodType last at index 12.
     */
    public final SelectedProfileItem getProfileById(GroupLoadRequest getProfileByIdRequest) {
        SelectedProfileItem getProfileByIdResponse = new SelectedProfileItem();
        try {
            String whereClause = "Id = ?";
            Cursor cursor = this.database.query("Profile", (String[])null, whereClause,
                    new String[] { String.valueOf(getProfileByIdRequest.profileId) }, (String)null, (String)null, (String)null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                Profile selectedProfile = new Profile();
                selectedProfile.Id = cursor.getLong(0);
                selectedProfile.Position = cursor.getInt(1);
                selectedProfile.Color = cursor.getInt(2);
                selectedProfile.Name = cursor.getString(3);
                selectedProfile.Type = CategoryUtil.profileTypeFromString(cursor.getString(4));
                selectedProfile.FilePath = cursor.getString(5);
                selectedProfile.FileName = cursor.getString(6);
                selectedProfile.Url = cursor.getString(7);
                selectedProfile.User = cursor.getString(8);
                selectedProfile.Pass = cursor.getString(9);
                selectedProfile.Mac = cursor.getString(10);
                selectedProfile.IsEnabledParentalControl = cursor.getInt(11) == 1;
                // A stored 1 becomes POST and anything else GET, so the default 0 given by the
                // ALTER that added this column reads as GET.
                selectedProfile.HttpMethodType = (cursor.getInt(12) != 1) ? HttpMethod.GET : HttpMethod.POST;
                getProfileByIdResponse.selectedProfile = selectedProfile;
                getProfileByIdResponse.status = 1;
            } else {
                // Not Found
                getProfileByIdResponse.status = 5;
            }
            cursor.close();
        } catch (Exception ex) {
            getProfileByIdResponse.status = 3;
            getProfileByIdResponse.message = ex.toString();
        }
        return getProfileByIdResponse;
    }

    /**
     * Loads a profile by exact name. The Name column has no unique constraint, so when several
     * profiles share a name only the first row the cursor returns is used.
     */
    public final ProfileItem getProfileByName(ProfileQuery getProfileByNameRequest) {
        ProfileItem getProfileByNameResponse = new ProfileItem();
        try {
            String whereClause = "Name = ?";
            // The name is bound as a parameter, so quotes in it need no escaping.
            Cursor cursor = this.database.query("Profile", (String[])null, whereClause,
                    new String[] { String.valueOf(getProfileByNameRequest.name)}, (String)null, (String)null, (String)null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                Profile profile = new Profile();
                profile.Id = cursor.getLong(0);
                profile.Position = cursor.getInt(1);
                profile.Color = cursor.getInt(2);
                profile.Name = cursor.getString(3);
                profile.Type = CategoryUtil.profileTypeFromString(cursor.getString(4));
                profile.FilePath = cursor.getString(5);
                profile.FileName = cursor.getString(6);
                profile.Url = cursor.getString(7);
                profile.User = cursor.getString(8);
                profile.Pass = cursor.getString(9);
                profile.Mac = cursor.getString(10);
                profile.IsEnabledParentalControl = cursor.getInt(11) == 1;
                profile.HttpMethodType = (cursor.getInt(12) != 1) ? HttpMethod.GET : HttpMethod.POST;
                getProfileByNameResponse.profile = profile;
                getProfileByNameResponse.status = 1;
            } else {
                // Not Found
                getProfileByNameResponse.status = 5;
            }
            cursor.close();
        } catch (Exception ex) {
            getProfileByNameResponse.status = 3;
            getProfileByNameResponse.message = ex.toString();
        }
        return getProfileByNameResponse;
    }

    /**
     * Returns all profiles ordered by their Position column, giving callers the display order; an
     * empty table gives status 1 with an empty list.
     */
    public final ProfileListItem getProfiles() {
        ProfileListItem getProfilesResponse = new ProfileListItem();
        try {
            String orderBy = "Position ASC";
            Cursor cursor = this.database.query("Profile", (String[])null, (String)null, (String[])null, (String)null, (String)null, orderBy);
            getProfilesResponse.profiles = new ArrayList<>();
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    Profile profile = new Profile();
                    profile.Id = cursor.getLong(0);
                    profile.Position = cursor.getInt(1);
                    profile.Color = cursor.getInt(2);
                    profile.Name = cursor.getString(3);
                    profile.Type = CategoryUtil.profileTypeFromString(cursor.getString(4));
                    profile.FilePath = cursor.getString(5);
                    profile.FileName = cursor.getString(6);
                    profile.Url = cursor.getString(7);
                    profile.User = cursor.getString(8);
                    profile.Pass = cursor.getString(9);
                    profile.Mac = cursor.getString(10);
                    profile.IsEnabledParentalControl = cursor.getInt(11) == 1;
                    profile.HttpMethodType = (cursor.getInt(12) != 1) ? HttpMethod.GET : HttpMethod.POST;
                    getProfilesResponse.profiles.add(profile);
                }
            }
            cursor.close();
            getProfilesResponse.status = 1;
        } catch (Exception ex) {
            getProfilesResponse.status = 3;
            getProfilesResponse.message = ex.toString();
        }
        return getProfilesResponse;
    }

    /**
     * Reads the settings row at Id 1 into a Download. Status 5 means no row, which happens on a
     * fresh database or after recreateSettingsTable could not copy the old row.
     */
    public final ProgramItem getSettings() {
        ProgramItem result = new ProgramItem();
        try {
            Cursor cursor = this.database.query("Settings", (String[]) null, "Id = ?",
                    new String[]{String.valueOf(1)}, (String) null, (String) null, null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                Download download = new Download();
                long id = cursor.getLong(0);
                download.loadLastChannel = cursor.getInt(1) == 1;
                download.isEnabledParentalControl = cursor.getInt(2) == 1;
                download.parentalControlPassword = cursor.getString(3);
                download.selectedVideoPlayer = CategoryUtil.videoPlayerFromString(cursor.getString(4));
                download.selectedSubtitleEncoding = cursor.getString(5);
                int intSelectedTheme = cursor.getInt(6);
                // Stored values 1 and 2 map to 2 and 3, anything else to 1
                int selectedTheme;
                switch (intSelectedTheme) {
                    case 1:
                        selectedTheme = 2;
                        break;
                    case 2:
                        selectedTheme = 3;
                        break;
                    default:
                        selectedTheme = 1;
                        break;
                }
                download.selectedTheme = selectedTheme;
                int lastTimePlayed = cursor.getInt(7);
                download.lastTimePlayed = lastTimePlayed;
                // Indexes 8 to 10 exist only because onCreate and onUpgrade add
                // IsEnabledScreenClock, ScreenClockSize and ScreenFitConfig in that order after
                // the Settings rebuild.
                download.isEnabledScreenClock = cursor.getInt(8) == 1;
                int screenClockSize = cursor.getInt(9);
                // Stored values 1 and 2 map to 2 and 3, anything else to 1
                int selectedScreenClockSize;
                switch (screenClockSize) {
                    case 1:
                        selectedScreenClockSize = 2;
                        break;
                    case 2:
                        selectedScreenClockSize = 3;
                        break;
                    default:
                        selectedScreenClockSize = 1;
                        break;
                }
                download.screenClockSize = selectedScreenClockSize;
                // ScreenFitConfig is passed through as stored, with no mapping, unlike the theme
                // and clock size above.
                download.screenFitConfig = cursor.getInt(10);
                result.program = download;
                result.status = 1;
            } else {
                // Not Found
                result.status = 5;
            }

            cursor.close();
        } catch (Exception ex) {
            result.status = 3;
            result.message = ex.toString();
        }

        return result;
    }

    /**
     * Ends the transaction without marking it successful, so the writes made since
     * beginTransaction are rolled back.
     */
    public final void endTransaction() {
        this.database.endTransaction();
    }

    /**
     * Replaces the single last-played row: the old row at Id 1 is deleted and a new one is
     * inserted at the same Id, so the table never holds more than that one row.
     */
    public final BannerItem saveLastItemPlayed(GroupHolder saveLastItemPlayedRequest) {
        BannerItem result = new BannerItem();
        try {
            String whereClause = "Id = ?";
            // Deleting first avoids a primary-key conflict on the insert below. Without a caller
            // transaction, a failed insert leaves the table empty.
            this.database.delete("LastItemPlayed", whereClause, new String[] { String.valueOf(1)});

            ContentValues values = new ContentValues();
            values.put("Id", 1);
            values.put("ProfileId", saveLastItemPlayedRequest.group.profileId);
            values.put("GroupType", CategoryUtil.groupTypeToString(saveLastItemPlayedRequest.group.groupType));
            values.put("SubGroupId", saveLastItemPlayedRequest.group.subGroupId);
            values.put("ItemId", saveLastItemPlayedRequest.group.itemId);
            values.put("SubItemId", saveLastItemPlayedRequest.group.subItemId);

            long rowId = this.database.insert("LastItemPlayed", (String) null, values);
            if (rowId > 0) {
                result.status = 1;
            } else {
                result.status = 3;
            }
        } catch (Exception ex) {
            result.status = 3;
            result.message = ex.toString();
        }
        return result;
    }

    /**
     * Overwrites every column of the profile whose Id is in the request, using the same encodings
     * as addProfile. Status 5 means no row has that Id.
     */
    public final ProgressItem updateProfile(ProfileAvatarState updateProfileRequest) {
        ProgressItem updateProfileResponse = new ProgressItem();
        try {
            ContentValues values = new ContentValues();
            values.put("Position", updateProfileRequest.profile.Position);
            values.put("Color", updateProfileRequest.profile.Color);
            values.put("Name", updateProfileRequest.profile.Name);
            values.put("Type", CategoryUtil.profileTypeToString(updateProfileRequest.profile.Type));
            values.put("FilePath", updateProfileRequest.profile.FilePath);
            values.put("FileName", updateProfileRequest.profile.FileName);
            values.put("Url", updateProfileRequest.profile.Url);
            values.put("User", updateProfileRequest.profile.User);
            values.put("Pass", updateProfileRequest.profile.Pass);
            values.put("Mac", updateProfileRequest.profile.Mac);
            values.put("IsEnabledParentalControl", updateProfileRequest.profile.IsEnabledParentalControl ? 1 : 0);
            // Same encoding as addProfile: 1 only for the ordinal-0 HttpMethod constant, and 0 for
            // null or any other constant.
            values.put("HttpMethodType", (updateProfileRequest.profile.HttpMethodType != null && updateProfileRequest.profile.HttpMethodType.ordinal() == 0) ? 1 : 0);

            // The Id itself is not in values, so it is only used to select the row and stays
            // unchanged.
            int count = this.database.update("Profile", values, "Id = ?", new String[] { String.valueOf(updateProfileRequest.profile.Id) });

            if (count > 0) {
                updateProfileResponse.status = 1;
            } else {
                updateProfileResponse.status = 5;
            }

        } catch (Exception ex) {
            updateProfileResponse.status = 3;
            updateProfileResponse.message = ex.toString();
        }
        return updateProfileResponse;
    }

    /**
     * Applies a partial settings change to the row at Id 1, writing only the fields whose matching
     * changed flag is set; unflagged columns keep their stored values.
     */
    public final HeaderItem updateSettings(DownloadHolder updateSettingsRequest) {
        HeaderItem result = new HeaderItem();
        try {
            // The outer check skips the database entirely when nothing is flagged; an empty
            // ContentValues would make SQLiteDatabase.update throw.
            if (updateSettingsRequest.download.loadLastChannelChanged
                    || updateSettingsRequest.download.parentalControlChanged
                    || updateSettingsRequest.download.passwordChanged
                    || updateSettingsRequest.download.videoPlayerChanged
                    || updateSettingsRequest.download.subtitleEncodingChanged
                    || updateSettingsRequest.download.themeChanged
                    || updateSettingsRequest.download.lastTimePlayedChanged
                    || updateSettingsRequest.download.screenClockChanged
                    || updateSettingsRequest.download.screenClockSizeChanged
                    || updateSettingsRequest.download.screenFitConfigChanged) {
                ContentValues values = new ContentValues();
                if (updateSettingsRequest.download.loadLastChannelChanged) {
                    values.put("LoadLastChannel", updateSettingsRequest.download.loadLastChannel);
                }
                if (updateSettingsRequest.download.parentalControlChanged) {
                    values.put("IsEnabledParentalControl", updateSettingsRequest.download.isEnabledParentalControl);
                }
                if (updateSettingsRequest.download.passwordChanged) {
                    values.put("ParentalControlPassword", updateSettingsRequest.download.parentalControlPassword);
                }
                if (updateSettingsRequest.download.videoPlayerChanged) {
                    values.put("SelectedVideoPlayer", CategoryUtil.videoPlayerToString(updateSettingsRequest.download.selectedVideoPlayer));
                }
                if (updateSettingsRequest.download.subtitleEncodingChanged) {
                    values.put("SelectedSubtitleEncoding", updateSettingsRequest.download.selectedSubtitleEncoding);
                }
                if (updateSettingsRequest.download.themeChanged) {
                    values.put("SelectedTheme", CategoryUtil.themeToInt(updateSettingsRequest.download.selectedTheme));
                }
                if (updateSettingsRequest.download.lastTimePlayedChanged) {
                    values.put("LastTimePlayed", updateSettingsRequest.download.lastTimePlayed);
                }
                if (updateSettingsRequest.download.screenClockChanged) {
                    values.put("IsEnabledScreenClock", updateSettingsRequest.download.isEnabledScreenClock);
                }
                if (updateSettingsRequest.download.screenClockSizeChanged) {
                    values.put("ScreenClockSize", CategoryUtil.screenClockSizeToInt(updateSettingsRequest.download.screenClockSize));
                }
                if (updateSettingsRequest.download.screenFitConfigChanged) {
                    values.put("ScreenFitConfig", updateSettingsRequest.download.screenFitConfig);
                }

                // Returns 0 rows when the settings row does not exist yet, which is reported as
                // status 5; the row has to be created with saveSettings first.
                int count = this.database.update("Settings", values, "Id = ?",
                        new String[] { String.valueOf(1) });
                if (count > 0) {
                    result.status = 1;
                } else {
                    result.status = 5;
                }
            } else {
                // Nothing to write counts as success.
                result.status = 1;
            }
        } catch (Exception ex) {
            result.status = 3;
            result.message = ex.toString();
        }
        return result;
    }

    /**
     * Brings an old schema to version 6. Each case runs every step from its own version onward and
     * then breaks, instead of falling through, and all cases from 1 to 5 then meet at the shared
     * HttpMethodType ALTER below. Any other old version returns without changes.
     */
    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        int oldVersionMax = oldVersion;
        switch (oldVersionMax) {
            // Version 1 needs LastTimePlayed added before the rebuild, because
            // recreateSettingsTable reads index 7. Example: without it the read throws, the old
            // row is not copied, and the user's settings are lost.
            case 1:
                db.execSQL("ALTER TABLE Settings ADD COLUMN LastTimePlayed INTEGER NULL DEFAULT 0");
                recreateSettingsTable(db);
                db.execSQL("ALTER TABLE Settings ADD COLUMN IsEnabledScreenClock INTEGER NULL DEFAULT 0");
                db.execSQL("ALTER TABLE Settings ADD COLUMN ScreenClockSize INTEGER NULL DEFAULT 1");
                db.execSQL("ALTER TABLE Settings ADD COLUMN ScreenFitConfig INTEGER NOT NULL DEFAULT 0");
                break;
            // Version 2 goes straight to the rebuild, so its Settings table is expected to have
            // LastTimePlayed at index 7 already; the later columns are added after the rebuild,
            // whose CREATE omits them.
            case 2:
                recreateSettingsTable(db);
                db.execSQL("ALTER TABLE Settings ADD COLUMN IsEnabledScreenClock INTEGER NULL DEFAULT 0");
                db.execSQL("ALTER TABLE Settings ADD COLUMN ScreenClockSize INTEGER NULL DEFAULT 1");
                db.execSQL("ALTER TABLE Settings ADD COLUMN ScreenFitConfig INTEGER NOT NULL DEFAULT 0");
                break;
            // From version 3 only the three screen columns are missing, added in the same order
            // onCreate uses so that getSettings' indexes 8 to 10 line up.
            case 3:
                db.execSQL("ALTER TABLE Settings ADD COLUMN IsEnabledScreenClock INTEGER NULL DEFAULT 0");
                db.execSQL("ALTER TABLE Settings ADD COLUMN ScreenClockSize INTEGER NULL DEFAULT 1");
                db.execSQL("ALTER TABLE Settings ADD COLUMN ScreenFitConfig INTEGER NOT NULL DEFAULT 0");
                break;
            // Version 4 lacks only ScreenFitConfig. Its NOT NULL column needs the DEFAULT 0 so
            // that SQLite can add it to a table that already has rows.
            case 4:
                db.execSQL("ALTER TABLE Settings ADD COLUMN ScreenFitConfig INTEGER NOT NULL DEFAULT 0");
                break;
            // Version 5 has the complete Settings table and only needs the Profile column added
            // after the switch.
            case 5:
                break;
            // Returning here skips the Profile ALTER, so versions outside 1 to 5 are left as they
            // are.
            default:
                return;
        }
        // HttpMethodType of profiles
        db.execSQL("ALTER TABLE Profile ADD COLUMN HttpMethodType INTEGER NOT NULL DEFAULT 0");
    }
}
