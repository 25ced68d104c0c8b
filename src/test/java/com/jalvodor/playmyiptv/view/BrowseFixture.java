/*
 * Shared set-up for the browsing tests, kept in static state. The ProviderServer starts once on
 * the first load and stays up across tests. Every screen made with build is kept so reset can tear
 * it down, and reset also puts AppState, PlayerFragment and DialogUtils statics back to defaults.
 * load resets, installs a profile aimed at the server and dispatches it through
 * TelemetryRemoteCall, leaving the catalogue in AppState.recentChannels. The rest write favourite
 * and lock rows with AppDatabaseHelper and read dialogs and popup menus through Robolectric
 * shadows.
 */
package com.jalvodor.playmyiptv.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.jalvodor.playmyiptv.TestSupport;
import com.jalvodor.playmyiptv.business.models.Profile;
import com.jalvodor.playmyiptv.business.models.enums.ProfileType;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadow.api.Shadow;

import java.util.ArrayList;

import app.http.HttpMethod;
import app.model.ChannelListState;
import app.model.ProfileBinder;
import app.model.ProfileRecordState;
import app.model.ProfileWrapper;
import app.models.EpisodeList;
import app.playback.PlayerFragment;
import app.state.AppState;
import database.AppDatabaseHelper;
import entities.LastItemPlayed;
import entities.Channel;
import provider.ProviderServer;
import telemetry.TelemetryRemoteCall;

/** Shared set-up of the browsing tests: the provider stand-in, a loaded profile, database rows, dialogs. */
final class BrowseFixture {
    /**
     * Set on the first load and never stopped here, so every later test in the same run shares one
     * server.
     */
    static ProviderServer server;
    /**
     * Filled only by build; reset destroys each entry and then empties the list.
     */
    static final ArrayList<ActivityController<?>> screens = new ArrayList<>();

    /** Starts a screen as Android does; reset() destroys it again (a theme change would recreate every live one). */
    static <T extends Activity> ActivityController<T> build(Class<T> type) {
        ActivityController<T> screen = Robolectric.buildActivity(type).setup();
        screens.add(screen);
        return screen;
    }

    /** Puts back the shared state the browsing screens use (before and after each test). */
    static void reset() throws Exception {
        // The chained assignments set both lists to null and all three flags to false.
        AppState.favoriteChannels = AppState.lockedChannels = null;
        AppState.selectedIndex = 0;
        AppState.subGroupId = null;
        AppState.parentalLockEnabled = AppState.loadLastChannel = AppState.locked = false;
        AppState.parentalPassword = "";
        AppState.unlockExpiry = 0;
        AppState.lastItemPlayed = new LastItemPlayed();
        PlayerFragment.pendingChannel = null;
        ShadowAlertDialog.reset();
        // A loading dialog left by the previous test belongs to a window that is gone.
        java.lang.reflect.Field loading = app.core.DialogUtils.class.getDeclaredField("loadingDialog");
        loading.setAccessible(true);
        loading.set(null, null);
        AppState.currentProfile = null;
        AppState.recentChannels = null;
        for (ActivityController<?> screen : screens) {
            try {
                // Pausing a screen that already finished throws; the fallback then destroys it
                // directly and ignores any further error, so one bad screen still lets the rest be
                // torn down.
                screen.pause().stop().destroy();
            } catch (RuntimeException finishedAlready) {
                // A screen that finished goes on to be destroyed all the same.
                try { screen.destroy(); } catch (RuntimeException ignored) { }
            }
        }
        screens.clear();
        // Screens this test asked for and did not look at are not the next test's.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // dropped
        }
    }

    /** Resets AppState as after a start with default settings, then loads the profile's catalogue as ProfileActivity does. */
    static Profile load(ProfileType type, long id) throws Exception {
        // The server starts before reset runs, and reset clears currentProfile, which is why the
        // new profile is set only afterwards.
        if (server == null) server = TestSupport.startProvider();
        reset();
        AppState.autoPlay = true;
        Profile p = new Profile();
        p.Id = id;
        p.Name = "Demo";
        p.Type = type;
        p.Url = server.baseUrl();
        p.Mac = "00:1A:79:00:00:01";
        p.HttpMethodType = HttpMethod.GET;
        p.User = "demo";
        p.Pass = "secret";
        AppState.currentProfile = p;
        Object request;
        // Mac profiles are sent wrapped in a ProfileBinder, all other types in a ProfileWrapper;
        // both carry the same profile.
        if (type == ProfileType.Mac) {
            ProfileBinder binder = new ProfileBinder();
            binder.profile = p;
            request = binder;
        } else {
            ProfileWrapper wrapper = new ProfileWrapper();
            wrapper.profile = p;
            request = wrapper;
        }
        EpisodeList result = (EpisodeList) dispatch(request);
        // Status 1 marks success; on any other status the response message is shown as the failure
        // text.
        assertEquals(result.message, 1, result.status);
        AppState.recentChannels = result.episodes;
        return p;
    }

    static Object dispatch(Object request) {
        // A new TelemetryRemoteCall is made on the application context for each request; the
        // caller casts the result to the type it expects.
        return new TelemetryRemoteCall(RuntimeEnvironment.getApplication()).dispatch(request);
    }

    static Channel channel(long id, String name) {
        Channel c = new Channel();
        c.id = id;
        // channelId is the id as text, so channel(7, "News") gets channelId "7".
        c.channelId = String.valueOf(id);
        c.name = name;
        return c;
    }

    /** A favourite row, as ItemActivity's add writes it. */
    static void favourite(Profile p, int type, String group, Channel item) {
        // The item goes into the group field and the channel list is empty; the helper is closed
        // after a successful insert, which is asserted as status 1.
        ChannelListState s = new ChannelListState();
        s.profile = p;
        s.index = type;
        s.title = group;
        s.group = item;
        s.channels = new ArrayList<>();
        AppDatabaseHelper db = new AppDatabaseHelper(RuntimeEnvironment.getApplication(), 2);
        assertEquals(1, db.addFavorite(s).status);
        db.close();
    }

    /** A parental-lock row (item null: the whole group), as the lock menus write it. */
    static void lock(Profile p, int type, String group, Channel item) {
        // enabled is always true, so every row written here is an active lock; a null item locks
        // the whole group.
        ProfileRecordState s = new ProfileRecordState();
        s.profile = p;
        s.index = type;
        s.title = group;
        s.channel = item;
        s.enabled = true;
        AppDatabaseHelper db = new AppDatabaseHelper(RuntimeEnvironment.getApplication(), 2);
        assertEquals(1, db.addParentalControl(s).status);
        db.close();
    }

    static AlertDialog dialog() {
        // Returns null when no alert dialog has been shown since the last ShadowAlertDialog.reset.
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    static String message() {
        // String.valueOf turns a null message into the text "null".
        return String.valueOf(shadowOf(dialog()).getMessage());
    }


    /** The titles of the latest popup menu; picks the one given, if any. */
    static ArrayList<String> menu(String pick) {
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        ArrayList<String> titles = new ArrayList<>();
        // Every item is visited, so the full title list comes back even after a pick. A null pick
        // matches nothing, and duplicate titles would fire the listener once for each match.
        for (int i = 0; i < popup.getMenu().size(); i++) {
            MenuItem item = popup.getMenu().getItem(i);
            titles.add(item.getTitle().toString());
            if (item.getTitle().toString().equals(pick)) ((ShadowPopupMenu) Shadow.extract(popup)).getOnMenuItemClickListener().onMenuItemClick(item);
        }
        return titles;
    }
}
