/*
 * Runnable that, each time it runs, makes one call to PinkiePie.DianePie().
 */
package app.playback;

import com.PinkiePie;
import com.applovin.mediation.ads.MaxInterstitialAd;

import app.core.BannerAdHelper;

public final class AdRunnable implements Runnable {
    @Override
    public final void run() {
        MaxInterstitialAd interstitialAd = BannerAdHelper.interstitialAd;
        PinkiePie.DianePie();
    }
}
