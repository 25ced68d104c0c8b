/*
 * Handles interstitial ad events. Load results update a retry counter shared through
 * BannerAdHelper.loadAttempts. Once an ad is hidden or fails to display, playback continues
 * through PlayerFragment.updateChannelView. Hiding the ad also stores the current time in seconds
 * as lastTimePlayed, which updateChannelView reads for its hourly ad check.
 */
package app.playback;

import android.os.Handler;

import androidx.fragment.app.FragmentActivity;

import com.PinkiePie;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

import app.core.BannerAdHelper;
import database.AppDatabaseHelper;
import entities.Download;
import app.model.DownloadHolder;
import app.models.ContentItem;
import app.models.HeaderItem;

import java.util.concurrent.TimeUnit;

public final class InterstitialListener implements MaxAdListener {

    @Override
    public void onAdLoaded(MaxAd ad) {
        BannerAdHelper.loadAttempts = 0;
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        BannerAdHelper.loadAttempts++;
        // Exponential backoff, capped at 64 seconds
        long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, BannerAdHelper.loadAttempts)));
        new Handler().postDelayed(new AdRunnable(), delayMillis);
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {

    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        // A display failure continues playback without saving a time.
        PlayerFragment.updateChannelView(true);
        PinkiePie.DianePie();
    }

    @Override
    public void onAdClicked(MaxAd ad) {

    }

    @Override
    public void onAdHidden(MaxAd ad) {
        // Builds a settings update that carries only lastTimePlayed, in Unix seconds, and marks it
        // changed. If the write fails, the code tries to end the open transaction and ignores any
        // second error; playback continues below either way.
        DownloadHolder entry = new DownloadHolder();
        entry.download = new Download();
        entry.download.lastTimePlayed = System.currentTimeMillis() / 1000L;
        entry.download.lastTimePlayedChanged = true;
        FragmentActivity activity = PlayerFragment.activity;
        ContentItem result = new HeaderItem();
        AppDatabaseHelper database = new AppDatabaseHelper(activity, 2);
        try {
            result = database.updateSettings(entry);
            database.closeDatabase();
        } catch (Exception e) {
            result.status = 2;
            result.message = e.toString();
            try {
                database.endTransaction();
            } catch (Exception ignored) {
            }
        }
        // Played after the time is saved, so the hourly check does not send it back to an ad.
        PlayerFragment.updateChannelView(true);
        PinkiePie.DianePie();
    }
}
