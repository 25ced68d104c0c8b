/*
 * Maps an ad format code to the unit id used to request that format.
 */
package app.ads;

/**
 * Ad unit ids by format code: 1 banner, 2 interstitial, 3 native. The app's own ids are not in
 * the project, so each unit is named after its format and no ad is served for it.
 */
public final class AdFormats {
    private static final String[] UNITS = {"banner", "interstitial", "native"};

    public static String unitId(int code) {
        // Codes outside 1..3, such as 0 or 4, fall back to the banner unit.
        return code >= 1 && code <= UNITS.length ? UNITS[code - 1] : UNITS[0];
    }
}
