package app.playback;

import static com.jalvodor.playmyiptv.TestSupport.idleUntil;

import android.app.Activity;

import com.jalvodor.playmyiptv.TestSupport;
import com.jalvodor.playmyiptv.view.VideoPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import entities.Channel;
import provider.ProviderServer;

@RunWith(RobolectricTestRunner.class)
public class PlayerFragmentTest {
    @Test
    public void explore() throws Exception {
        database.AppDatabaseHelper db = new database.AppDatabaseHelper(org.robolectric.RuntimeEnvironment.getApplication(), 2);
        app.license.LicenseCallback cb = new app.license.LicenseCallback();
        entities.Download d = new entities.Download();
        d.lastTimePlayed = System.currentTimeMillis() / 1000;
        cb.target = d;
        System.out.println("SAVE " + db.saveSettings(cb).status);
        db.closeDatabase();
        ProviderServer server = TestSupport.startProvider();
        PlayerFragment.channels = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            Channel c = new Channel();
            c.id = i;
            c.name = "Ch" + i;
            c.url = server.baseUrl() + "/media/10" + i;
            PlayerFragment.channels.add(c);
        }
        Activity a = Robolectric.buildActivity(VideoPlayerActivity.class).setup().get();
        idleUntil(() -> true);
        System.out.println("TEXTS " + TestSupport.visibleTexts(a));
        Thread.sleep(4500);
        idleUntil(() -> true);
        System.out.println("TEXTS " + TestSupport.visibleTexts(a));
        System.out.println("PLAYER " + PlayerFragment.player + " " + ((VlcPlayerFragment) PlayerFragment.player).mediaPlayer.getMedia().getUri());
        server.stop();
    }
}
