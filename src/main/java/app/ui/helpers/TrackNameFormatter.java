/*
 * Turns a format object into a readable track label from the exo_track string resources.
 * buildTrackLabel picks a track type, then joins the parts that fit it with joinNonEmpty, which
 * drops empty parts: role, resolution and bitrate for type 2; language, channel count and bitrate
 * for type 1; language alone otherwise. An all-empty result falls back to the exo_track_unknown
 * string.
 */
package app.ui.helpers;

import android.content.res.Resources;
import android.text.TextUtils;

import c2.k0_2;
import c2.u_2;

import com.jalvodor.playmyiptv.R;

import d0.n0_2;

import java.util.Locale;

public final class TrackNameFormatter implements FileBrowser {
    public final Resources resources;

    public TrackNameFormatter(Resources resources) {
        // getClass throws NullPointerException here, so a null Resources fails at construction
        // instead of at first use.
        resources.getClass();
        this.resources = resources;
    }

    @Override
    public final String buildTrackLabel(n0_2 format) {
        int trackType = u_2.i(format.m);
        // When u_2.i gives -1 for m, the type comes from other fields: a non-null u_2.j or u_2.b
        // result for j gives 2 or 1; otherwise r and s both -1 gives 1 if z or A is set and -1 if
        // both are -1, and any other r and s gives 2.
        if (trackType == -1) {
            if (u_2.j(format.j) != null) {
                trackType = 2;
            } else if (u_2.b(format.j) != null) {
                trackType = 1;
            } else if (format.r == -1 && format.s == -1) {
                trackType = (format.z == -1 && format.A == -1) ? -1 : 1;
            } else {
                trackType = 2;
            }
        }
        String joinNonEmpty = trackType == 2
                ? joinNonEmpty(buildRoleLabel(format), buildResolutionLabel(format), buildBitrateLabel(format))
                : trackType == 1
                ? joinNonEmpty(buildLanguageLabel(format), buildAudioChannelLabel(format), buildBitrateLabel(format))
                : buildLanguageLabel(format);
        // e.g. a type -1 format with no language, no role bits and an empty c yields
        // exo_track_unknown.
        return joinNonEmpty.length() == 0 ? resources.getString(R.string.exo_track_unknown) : joinNonEmpty;
    }

    private final String buildAudioChannelLabel(n0_2 format) {
        String string;
        int i = format.z;
        // Values below 1, including -1, give no label. 1 and 2 give mono and stereo, 6 and 7 both
        // give 5.1, 8 gives 7.1, and every other count, such as 3 or 10, gives the plain surround
        // string.
        if (i == -1 || i < 1) {
            return "";
        }
        if (i == 1) {
            string = resources.getString(R.string.exo_track_mono);
        } else if (i == 2) {
            string = resources.getString(R.string.exo_track_stereo);
        } else if (i != 6 && i != 7) {
            string = i != 8 ? resources.getString(R.string.exo_track_surround) : resources.getString(R.string.exo_track_surround_7_point_1);
        } else {
            string = resources.getString(R.string.exo_track_surround_5_point_1);
        }
        return string;
    }

    public final String buildBitrateLabel(n0_2 format) {
        int i = format.i;
        // -1 gives no label; otherwise i is divided by 1,000,000, e.g. 128000 becomes 0.128 for
        // the exo_track_bitrate string.
        return i == -1 ? "" : resources.getString(R.string.exo_track_bitrate, Float.valueOf(i / 1000000.0f));
    }

    public final String buildLanguageLabel(n0_2 format) {
        String joinNonEmpty;
        String str = format.d;
        boolean isEmpty = TextUtils.isEmpty(str);
        String str2 = "";
        // An empty tag or "und" gives no language name, though role text or c can still fill the
        // result.
        if (isEmpty || "und".equals(str)) {
            joinNonEmpty = "";
        } else {
            // The locale is built with forLanguageTag when k0_2.a is at least 21 and with the
            // one-argument constructor otherwise; its name is shown in the locale k0_2.t returns.
            Locale locale = k0_2.a >= 21 ? Locale.forLanguageTag(str) : new Locale(str);
            Locale displayLocale = k0_2.t();
            joinNonEmpty = locale.getDisplayName(displayLocale);
            if (!TextUtils.isEmpty(joinNonEmpty)) {
                try {
                    // Upper-cases only the first code point, measured with offsetByCodePoints so a
                    // surrogate pair stays whole, e.g. "français" becomes "Français".
                    int offsetByCodePoints = joinNonEmpty.offsetByCodePoints(0, 1);
                    joinNonEmpty = joinNonEmpty.substring(0, offsetByCodePoints).toUpperCase(displayLocale) + joinNonEmpty.substring(offsetByCodePoints);
                } catch (IndexOutOfBoundsException unused) {
                }
            }
        }
        // Language and role are joined first; c is used only if both are empty.
        String joinNonEmpty2 = joinNonEmpty(joinNonEmpty, buildRoleLabel(format));
        if (!TextUtils.isEmpty(joinNonEmpty2)) {
            str2 = joinNonEmpty2;
        } else if (!TextUtils.isEmpty(format.c)) {
            str2 = format.c;
        }
        return str2;
    }

    private final String buildResolutionLabel(n0_2 format) {
        int i = format.r;
        int i2 = format.s;
        return (i == -1 || i2 == -1) ? "" : resources.getString(R.string.exo_track_resolution, Integer.valueOf(i), Integer.valueOf(i2));
    }

    public final String buildRoleLabel(n0_2 format) {
        String str = "";
        // Role bits are checked in a fixed order, so the label lists alternate, supplementary,
        // commentary, then closed captions.
        if ((format.f & 2) != 0) {
            str = resources.getString(R.string.exo_track_role_alternate);
        }
        if ((format.f & 4) != 0) {
            str = joinNonEmpty(str, resources.getString(R.string.exo_track_role_supplementary));
        }
        if ((format.f & 8) != 0) {
            str = joinNonEmpty(str, resources.getString(R.string.exo_track_role_commentary));
        }
        // 1088 is 64 plus 1024, so either bit alone adds the closed-captions role.
        return (format.f & 1088) != 0 ? joinNonEmpty(str, resources.getString(R.string.exo_track_role_closed_captions)) : str;
    }

    public final String joinNonEmpty(String... strArr) {
        String str = "";
        for (String str2 : strArr) {
            // Empty parts are skipped; the first non-empty part is taken as is and each later one
            // is combined with the text so far through exo_item_list, e.g. ("", "A", "B") gives
            // exo_item_list of A and B. A null part throws NullPointerException at length.
            if (str2.length() > 0) {
                str = TextUtils.isEmpty(str) ? str2 : resources.getString(R.string.exo_item_list, str, str2);
            }
        }
        return str;
    }
}
