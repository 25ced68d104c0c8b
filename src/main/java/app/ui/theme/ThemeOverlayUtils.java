/*
 * Returns a context carrying the materialThemeOverlay theme resolved for a view, with the view's
 * own theme attribute reapplied on top so it still wins over the overlay.
 */
package app.ui.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.appcompat.view.ContextThemeWrapper;

import com.applovin.sdk.R;

/**
 * Utility class for inflating theme overlays in XML.
 */
public final class ThemeOverlayUtils {
    public static final int[] themeAttrs = new int[]{android.R.attr.theme, R.attr.theme};

    public static final int[] overlayAttrs = new int[]{com.jalvodor.playmyiptv.R.attr.materialThemeOverlay};

    @NonNull
    public static Context wrapWithOverlayTheme(
            @NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr,
            @StyleRes int defStyleRes) {
        // The overlay id is resolved from the XML attributes, then the default style attribute,
        // then the default style resource; 0 means none was found.
        TypedArray a = context.obtainStyledAttributes(attrs, overlayAttrs, defStyleAttr, defStyleRes);
        int themeId = a.getResourceId(0, 0);
        a.recycle();

        // Returning a context that already wraps this overlay unchanged keeps repeated calls from
        // nesting the same theme.
        boolean sameOverlay =
                context instanceof ContextThemeWrapper && ((ContextThemeWrapper) context).getThemeResId() == themeId;
        if (themeId == 0 || sameOverlay) {
            return context;
        }
        ContextThemeWrapper themedContext = new ContextThemeWrapper(context, themeId);

        // Index 0 is android:theme and index 1 the second theme attribute, in themeAttrs order;
        // android:theme wins when both are set. Example: android:theme of 0 and a style id in the
        // other makes that style apply.
        TypedArray ta = context.obtainStyledAttributes(attrs, themeAttrs);
        int viewMainTheme = ta.getResourceId(0, 0);
        int viewTheme = ta.getResourceId(1, 0);
        ta.recycle();
        if (viewMainTheme == 0) {
            viewMainTheme = viewTheme;
        }
        if (viewMainTheme != 0) {
            // Passing true as force lets the view theme replace values the overlay set.
            themedContext.getTheme().applyStyle(viewMainTheme, true);
        }
        return themedContext;
    }
}
