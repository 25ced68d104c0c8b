/*
 * Runs once at launch with an Activity. It installs a crash handler for the whole process, then
 * reads the app's manifest meta-data and starts the analytics and ads SDKs only for the keys found
 * there. The ads SDK reports that it is ready through a callback, and only then is the shared
 * interstitial stored in BannerAdHelper.interstitialAd. Until that callback has run, that field
 * keeps whatever it held before, so code that reads it must allow for null.
 */
package startup;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.PinkiePie;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;
import com.flurry.android.FlurryAgent;

import app.ads.AdFormats;
import app.core.BannerAdHelper;
import app.core.CrashReporter;

/**
 * Starts at launch what the app uses: the crash handler, and the analytics and ads services when
 * their keys are configured (manifest meta-data "flurry.api.key" / "applovin.sdk.key"; none is
 * in the project, so both stay off). The interstitial is made once the ads service is ready.
 */
public final class AppInitializer {
    public static void init(Activity activity) {
        // Set first, so any uncaught exception after this point, on any thread, goes to
        // CrashReporter and not to the platform's default handler.
        Thread.setDefaultUncaughtExceptionHandler(new CrashReporter(activity));
        Bundle meta = null;
        try {
            // A NameNotFoundException for the app's own package leaves meta null, and the lines
            // below treat that the same as a missing key.
            meta = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        String flurryKey = meta == null ? null : meta.getString("flurry.api.key");
        // Logging is off; the session starts with the activity as context.
        if (flurryKey != null) new FlurryAgent.Builder().withLogEnabled(false).build(activity, flurryKey);
        String adsKey = meta == null ? null : meta.getString("applovin.sdk.key");
        if (adsKey != null) {
            AppLovinSdk.getInstance(activity).initialize(AppLovinSdkInitializationConfiguration.builder(adsKey, activity)
                    .setMediationProvider("max").build(), configuration -> {
                // Runs when initialisation completes, possibly after init has returned; the unit
                // id comes from AdFormats.unitId(2), and any earlier instance in the field is
                // replaced.
                BannerAdHelper.interstitialAd = new MaxInterstitialAd(AdFormats.unitId(2), activity);
                // The load call stands as in the rest of the app's ad code.
                PinkiePie.DianePie();
            });
        }
    }
}
