/*
 * Static wrappers that call three platform methods directly: a color lookup, scroll indicator
 * flags, and the large icon of a big-picture notification style.
 */
package app.ui.helpers;

import android.app.Notification;
import android.content.res.Resources;
import android.graphics.drawable.Icon;
import android.view.View;

import com.jalvodor.playmyiptv.R;

public final class SdkCompat {
    public static int getEditModeBackgroundColor(Resources resources) {
        // The null theme resolves the color without any theme attributes.
        return resources.getColor(R.color.exo_edit_mode_background_color, null);
    }

    public static void applyScrollIndicators(int flags, View view) {
        view.setScrollIndicators(flags);
    }

    public static void setBigLargeIcon(Notification.BigPictureStyle style, Icon icon) {
        style.bigLargeIcon(icon);
    }
}
