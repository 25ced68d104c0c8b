/*
 * Creates a banner ad view for the unit id from AdFormats.unitId(1), sizes it, adds it to the
 * given layout and then calls PinkiePie.DianePie(). The view is returned to the caller.
 */
package app.core;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.PinkiePie;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.jalvodor.playmyiptv.R;

import app.ads.AdFormats;

public final class BannerAdHelper {
    public static MaxInterstitialAd interstitialAd;
    public static MaxNativeAdLoader nativeAdLoader;
    public static int loadAttempts = 0;
    public static boolean adsLoaded;

    public static MaxAdView createBannerAd(final Context ctx, final LinearLayout layout) {
        final MaxAdView adView = new MaxAdView(AdFormats.unitId(1), ctx);
        // Every callback is empty, so load failures, clicks and display changes cause no action
        // here.
        adView.setListener(new MaxAdViewAdListener() {
            public final void onAdClicked(MaxAd ad) {
            }

            public final void onAdCollapsed(MaxAd ad) {
            }

            public final void onAdDisplayFailed(MaxAd ad, MaxError error) {
            }

            public final void onAdDisplayed(MaxAd ad) {
            }

            public final void onAdExpanded(MaxAd ad) {
            }

            public final void onAdHidden(MaxAd ad) {
            }

            public final void onAdLoadFailed(String adUnitId, MaxError error) {
            }

            public final void onAdLoaded(MaxAd ad) {
            }
        });
        // The height is read in pixels from the banner_height_50 dimension, so it follows screen
        // density.
        int height = ctx.getResources().getDimensionPixelSize(R.dimen.banner_height_50);
        // Here -1 is MATCH_PARENT, so the banner fills the width, and 80 is Gravity.BOTTOM.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, height, 80);
        adView.setLayoutParams(params);
        // The view is added to the layout before PinkiePie.DianePie() runs, and the same instance
        // is returned.
        layout.addView(adView);
        PinkiePie.DianePie();
        return adView;
    }
}
