/*
 * Shows a native ad under a close button that counts down from 5. onCreate labels the button with
 * the count, attaches a listener to the shared native-ad loader when one exists, starts the load,
 * and then schedules countdownTask. When the ad arrives, the listener places its view into the ad
 * layout. Back is routed to the close button, so both ways out obey the same countdown rule.
 * onDestroy removes any pending tick.
 */
package com.jalvodor.playmyiptv.view;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.PinkiePie;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.google.android.material.button.MaterialButton;
import com.jalvodor.playmyiptv.R;

import app.core.BannerAdHelper;
import app.ui.helpers.ButtonClickListener;

/**
 * The ad screen PlayerFragment opens when the hourly ad is due and a native ad is loaded. The close
 * button (ButtonClickListener 2) only acts once the countdown has reached 0; it stores the time and
 * finishes, and PlayerFragment plays the channel again when it resumes.
 */
public class VideoPubActivity extends AppCompatActivity {
    /**
     * Seconds left before the screen can be closed.
     */
    public int countdown = 5;
    /**
     * Runs on the main thread, so countdownTask may touch the button directly.
     */
    public final Handler handler = new Handler();
    public MaterialButton closeButton;

    // Counts down once a second on the close button, which shows the close label at 0.
    public final Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // The first tick, one second after onCreate, shows 4. The following ticks show 3, 2
            // and 1, and after about five seconds the close label appears with focus.
            countdown--;
            if (countdown > 0) {
                closeButton.setText(String.valueOf(countdown));
                handler.postDelayed(this, 1000);
            } else {
                closeButton.setText(R.string.close);
                closeButton.requestFocus();
            }
        }
    };

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_video_pub);
        closeButton = findViewById(R.id.btnClosePub);
        closeButton.setText(String.valueOf(countdown));
        closeButton.setOnClickListener(new ButtonClickListener(this, 2));
        final FrameLayout adLayout = findViewById(R.id.pub_native_ad_layout);
        // Without a loader no ad is requested. The countdown still runs, and the ad area stays
        // empty.
        if (BannerAdHelper.nativeAdLoader != null) {
            BannerAdHelper.nativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {
                @Override
                public void onNativeAdLoaded(MaxNativeAdView adView, MaxAd ad) {
                    // Cleared first, so a later load replaces an earlier ad instead of stacking on
                    // top of it.
                    adLayout.removeAllViews();
                    adLayout.addView(adView);
                }
            });
            // The ad load, as every ad call of the app, goes through PinkiePie.
            PinkiePie.DianePie();
        }
        handler.postDelayed(countdownTask, 1000);
    }

    @Override
    public final void onDestroy() {
        // Removed before the activity goes away, so no later tick touches a destroyed button.
        handler.removeCallbacks(countdownTask);
        super.onDestroy();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back takes the close button's path, so it too waits for the countdown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true keeps the default back handling from finishing the screen before the
            // countdown reaches 0.
            closeButton.performClick();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
