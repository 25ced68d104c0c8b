// Stands in for SafeDK's SpecialsBridge (SafeDK is not served here): hands the call on unchanged.
package com.safedk.android.internal.special;

import com.applovin.mediation.ads.MaxAdView;

public final class SpecialsBridge {
    public static void maxAdViewDestroy(MaxAdView adView) {
        adView.destroy();
    }
}
