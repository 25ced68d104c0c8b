/*
 * Builds and updates the layered background of a MaterialButton from stored shape, tint, stroke,
 * ripple and inset values. rebuildBackground stacks a fill layer over a surface layer with a
 * ripple mask, wraps them in an inset and, on API 21 and later, a RippleDrawable, and keeps the
 * result in layerDrawable. getBackgroundDrawable and getBorderDrawable read layers back out of
 * layerDrawable, so they return null until the first rebuild. The update methods either change
 * those layers in place or rebuild.
 */
package app.ui.button;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;

import androidx.annotation.ChecksSdkIntAtLeast;
import androidx.annotation.Dimension;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;

import com.google.android.material.button.MaterialButton;
import com.jalvodor.playmyiptv.R;

import app.ui.ripple.RippleColorUtils;
import app.ui.ripple.ShapeTintDrawable;

import app.ui.shape.ShapedBackgroundDrawable;
import app.ui.shape.ShapeAppearance;
import app.ui.shape.ShapeDrawableLayer;

import theme.ThemeAttributes;

/** A class that provides the actual implementation for {@link MaterialButton}. */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class MaterialButtonHelper {

    /**
     * True from API 21, where rebuildBackground wraps the layers in a RippleDrawable instead of
     * stacking a tinted mask layer.
     */
    @ChecksSdkIntAtLeast(api = Build.VERSION_CODES.LOLLIPOP)
    public static final boolean IS_LOLLIPOP_OR_LATER = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    /**
     * True up to API 22; there updateShapeAppearance rebuilds the whole background rather than
     * updating layers in place.
     */
    public static final boolean IS_PRE_LOLLIPOP_MR1 = Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1;

    public final MaterialButton materialButton;

    public int cornerRadius;

    public int strokeWidth;

    @NonNull
    public ShapeAppearance shapeAppearance;

    /**
     * Pixel insets that rebuildBackground applies through an InsetDrawable; updateInsets changes
     * only top and bottom.
     */
    public int insetLeft;
    public int insetTop;
    public int insetRight;
    public int insetBottom;

    @Nullable
    public ColorStateList backgroundTint;

    @Nullable
    public PorterDuff.Mode tintMode;

    @Nullable
    public ColorStateList strokeColor;

    @Nullable
    public ColorStateList rippleColor;

    /**
     * When true, the surface layer's stroke takes the theme's colorSurface; otherwise it is
     * transparent.
     */
    public boolean useColorSurface = false;

    /**
     * Outermost drawable from the last rebuild: the RippleDrawable on API 21 and later, else the
     * stack of surface, fill and ripple mask.
     */
    public LayerDrawable layerDrawable;



    public MaterialButtonHelper(MaterialButton button, @NonNull ShapeAppearance shapeAppearanceModel) {
        materialButton = button;
        shapeAppearance = shapeAppearanceModel;
    }

    /**
     * Set on the fill layer at the end of each rebuild.
     */
    public int elevation;

    /**
     * When true, updateShapeAppearance and updateInsets skip rebuildBackground; updateInsets still
     * shifts the padding.
     */
    public boolean skipRebuild = false;


    @Nullable
    public Drawable rippleMask;
    public boolean pending = false;
    public boolean drawBorder = true;
    public boolean hasCustomShape;

    /**
     * Stores the shape first, so the next rebuild uses it even when no layers exist yet and every
     * in-place update below is skipped.
     */
    public final void updateShapeAppearance(@NonNull ShapeAppearance shapeAppearanceModel) {
        shapeAppearance = shapeAppearanceModel;
        if (IS_PRE_LOLLIPOP_MR1 && !skipRebuild) {
            // Relative padding is read before the rebuild and written back after it, so the
            // rebuild leaves the padding as it was.
            int paddingStart = ViewCompat.getPaddingStart(materialButton);
            int paddingTop = materialButton.getPaddingTop();
            int paddingEnd = ViewCompat.getPaddingEnd(materialButton);
            int paddingBottom = materialButton.getPaddingBottom();

            rebuildBackground();

            ViewCompat.setPaddingRelative(
                    materialButton, paddingStart, paddingTop, paddingEnd, paddingBottom);
            return;
        }

        // getBackgroundDrawable(false) is the fill layer and getBackgroundDrawable(true) the
        // surface layer.
        if (getBackgroundDrawable(false) != null) {
            getBackgroundDrawable(false).setShapeAppearanceModel(shapeAppearanceModel);
        }

        if (getBackgroundDrawable(true) != null) {
            getBackgroundDrawable(true).setShapeAppearanceModel(shapeAppearanceModel);
        }

        if (getBorderDrawable() != null) {
            getBorderDrawable().setShapeAppearanceModel(shapeAppearanceModel);
        }
    }

    /**
     * Moves vertical padding by the change in inset so the content follows the background edge.
     * Example: padding top 10, old inset top 6, new inset top 4 gives 10 + 4 - 6 = 8.
     */
    public final void updateInsets(@Dimension int newInsetTop, @Dimension int newInsetBottom) {
        int paddingStart = ViewCompat.getPaddingStart(materialButton);
        int paddingTop = materialButton.getPaddingTop();
        int paddingEnd = ViewCompat.getPaddingEnd(materialButton);
        int paddingBottom = materialButton.getPaddingBottom();
        // The old insets are saved before the fields are overwritten, since the padding math below
        // needs both.
        int previousInsetTop = insetTop;
        int previousInsetBottom = insetBottom;
        insetBottom = newInsetBottom;
        insetTop = newInsetTop;
        if (!skipRebuild) {
            rebuildBackground();
        }

        ViewCompat.setPaddingRelative(
                materialButton,
                paddingStart,
                paddingTop + newInsetTop - previousInsetTop,
                paddingEnd,
                paddingBottom + newInsetBottom - previousInsetBottom);
    }

    /**
     * Every call makes new layers and replaces layerDrawable and rippleMask, so layers fetched
     * before a rebuild are no longer part of layerDrawable.
     */
    public final void rebuildBackground() {
        Drawable drawable;

        ShapedBackgroundDrawable fillDrawable = new ShapedBackgroundDrawable(shapeAppearance);
        fillDrawable.initializeElevationOverlay(materialButton.getContext());

        DrawableCompat.setTintList(fillDrawable, backgroundTint);

        // A null tintMode leaves the drawable's default mode in place.
        if (tintMode != null) {
            DrawableCompat.setTintMode(fillDrawable, tintMode);
        }
        fillDrawable.setStrokeWidth(strokeWidth);

        ColorStateList strokeColor = this.strokeColor;
        fillDrawable.setStrokeColor(strokeColor);

        ShapedBackgroundDrawable surfaceDrawable = new ShapedBackgroundDrawable(shapeAppearance);
        // Tinted transparent, so only the surface layer's stroke, colorSurface or transparent, can
        // show.
        surfaceDrawable.setTint(Color.TRANSPARENT);

        int surfaceDrawableColor =
                useColorSurface ? ThemeAttributes.resolveColor(R.attr.colorSurface, materialButton) : Color.TRANSPARENT;
        surfaceDrawable.setStrokeWidth(strokeWidth);
        surfaceDrawable.setStrokeColor(ColorStateList.valueOf(surfaceDrawableColor));
        if (IS_LOLLIPOP_OR_LATER) {
            rippleMask = new ShapedBackgroundDrawable(shapeAppearance);

            // A RippleDrawable uses its mask only for shape, so the opaque white tint clips the
            // ripple to the button's shape.
            DrawableCompat.setTint(rippleMask, Color.WHITE);
            ColorStateList rippleMaskColor = RippleColorUtils.sanitizeRippleColor(rippleColor);
            Drawable maskDrawable = rippleMask;

            // Surface sits at index 0 and fill at index 1, the positions getBackgroundDrawable
            // relies on.
            LayerDrawable isolatedRippleLayer =
                    new LayerDrawable(new Drawable[]{surfaceDrawable, fillDrawable});
            InsetDrawable insetRipple =
                    new InsetDrawable(isolatedRippleLayer, insetLeft, insetTop, insetRight, insetBottom);
            RippleDrawable rippleDrawable = new RippleDrawable(rippleMaskColor, insetRipple, maskDrawable);
            drawable = rippleDrawable;
            layerDrawable = rippleDrawable;
        } else {
            // RippleDrawable does not exist before API 21, so a ShapeTintDrawable tinted with the
            // ripple colors becomes a third layer.
            Drawable rippleDrawable = new ShapeTintDrawable(shapeAppearance);
            rippleMask = rippleDrawable;

            DrawableCompat.setTintList(rippleMask, RippleColorUtils.sanitizeRippleColor(rippleColor));

            layerDrawable = new LayerDrawable(new Drawable[]{surfaceDrawable, fillDrawable, rippleMask});

            // On this path the inset wraps all three layers.
            drawable = new InsetDrawable(layerDrawable, insetLeft, insetTop, insetRight, insetBottom);
        }

        // The fill layer can only be found once layerDrawable is set; it then gets the elevation
        // and the button's current state.
        ShapedBackgroundDrawable renderableBackgroundDrawable = getBackgroundDrawable(false);
        if (renderableBackgroundDrawable != null) {
            renderableBackgroundDrawable.setElevation(elevation);
            renderableBackgroundDrawable.setState(materialButton.getDrawableState());
        }
    }

    @Nullable
    public final ShapeDrawableLayer getBorderDrawable() {
        // Returns layer 2 when there are three or more layers, layer 1 when there are exactly two,
        // and null with fewer or before any rebuild; in the pre-API-21 stack, layer 2 is
        // rippleMask.
        if (layerDrawable != null && layerDrawable.getNumberOfLayers() > 1) {
            return layerDrawable.getNumberOfLayers() > 2
                    ? (ShapeDrawableLayer) layerDrawable.getDrawable(2)
                    : (ShapeDrawableLayer) layerDrawable.getDrawable(1);
        }

        return null;
    }

    @Nullable
    public final ShapedBackgroundDrawable getBackgroundDrawable(boolean select) {
        // From API 21 it takes the ripple's layer 0, the InsetDrawable, and unwraps it to the
        // surface and fill pair; before that it indexes the stack directly. select true gives
        // index 0, false index 1.
        if (layerDrawable != null && layerDrawable.getNumberOfLayers() > 0) {
            return IS_LOLLIPOP_OR_LATER
                    ? (ShapedBackgroundDrawable) ((LayerDrawable) ((InsetDrawable) layerDrawable.getDrawable(0)).getDrawable())
                    .getDrawable(select ? 0 : 1)
                    : (ShapedBackgroundDrawable) layerDrawable.getDrawable(select ? 0 : 1);
        }

        return null;
    }

    /**
     * Reapplies stroke width and colors to the existing layers without a rebuild; nothing changes
     * without a fill layer, and the surface is only updated alongside it.
     */
    public final void updateStrokeAndColors() {
        ShapedBackgroundDrawable renderableBackgroundDrawable = getBackgroundDrawable(false);
        ShapedBackgroundDrawable renderableBackgroundDrawableSelected = getBackgroundDrawable(true);

        if (renderableBackgroundDrawable != null) {
            renderableBackgroundDrawable.setStrokeWidth(strokeWidth);
            ColorStateList strokeColor = this.strokeColor;
            renderableBackgroundDrawable.setStrokeColor(strokeColor);

            if (renderableBackgroundDrawableSelected != null) {
                int surfaceDrawableColor =
                        useColorSurface ? ThemeAttributes.resolveColor(R.attr.colorSurface, materialButton) : Color.TRANSPARENT;
                renderableBackgroundDrawableSelected.setStrokeWidth(strokeWidth);
                renderableBackgroundDrawableSelected.setStrokeColor(ColorStateList.valueOf(surfaceDrawableColor));
            }
        }
    }
}
