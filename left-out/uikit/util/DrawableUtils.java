/*
 * Builds tinted and layered drawables and turns drawables into bitmaps. Lookups go through
 * PreferenceHelper.getDrawable and InputMethodUtil.getColorStateList; createDefaultAvatarDrawable
 * calls createCircleDrawable, which sets a tinted icon from getTintedDrawable over a colored oval
 * via layerDrawableWithInset.
 */
package uikit.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;

import app.document.pipeline.PreferenceHelper;

import com.sendbird.uikit.R;

import graphics.TintHelper;

import v3.InputMethodUtil;

public abstract class DrawableUtils {
    public static Drawable tintDrawable(Drawable drawable, ColorStateList color) {
        // A null drawable or null color returns the input unchanged.
        if (drawable != null && color != null) {
            // mutate gives this drawable its own state, so the tint does not spread to other
            // drawables loaded from the same resource.
            drawable = drawable.mutate();
            TintHelper.setTintList(drawable, color);
        }

        return drawable;
    }

    public static Drawable getTintedDrawableFromRes(Context context, int drawableResId, ColorStateList tint) {
        return tintDrawable(PreferenceHelper.getDrawable(context, drawableResId), tint);
    }

    public static LayerDrawable layerDrawableWithInset(Drawable first, Drawable second, int inset) {
        Drawable[] drawables = new Drawable[]{first, second};
        LayerDrawable layerDrawable = new LayerDrawable(drawables);
        // Layer 1 is the second drawable, inset by the same amount on all four sides, while the
        // first fills the bounds.
        layerDrawable.setLayerInset(1, inset, inset, inset, inset);
        return layerDrawable;
    }

    public static LayerDrawable createCircleDrawable(Context context, int drawableBg, int alpha, int icon, int tint, int iconInset) {
        ShapeDrawable circle = new ShapeDrawable(new OvalShape());
        circle.getPaint().setColor(context.getResources().getColor(drawableBg));
        // Alpha runs 0 to 255 and is set after setColor, which would otherwise replace it with the
        // color's own alpha.
        circle.getPaint().setAlpha(alpha);

        Drawable iconDrawable = getTintedDrawable(context, icon, tint);
        return layerDrawableWithInset(circle, iconDrawable, iconInset);
    }

    public static Drawable getTintedDrawable(Context context, int drawableResId, int colorResId) {
        Drawable drawable;
        // A color resource id of 0 means no tint: the drawable is returned as loaded.
        if (colorResId == 0) {
            drawable = PreferenceHelper.getDrawable(context, drawableResId);
            return drawable;
        } else {
            drawable = PreferenceHelper.getDrawable(context, drawableResId);
            ColorStateList colorStateList = InputMethodUtil.getColorStateList(context, colorResId);
            return tintDrawable(drawable, colorStateList);
        }
    }

    public static LayerDrawable createDefaultAvatarDrawable(Context context, int drawableBg, int icon, int tint) {
        // The default avatar is fully opaque at 255, with an icon inset read in pixels from the
        // sb_size_24 dimension.
        int iconInset = (int) context.getResources().getDimension(R.dimen.sb_size_24);
        return createCircleDrawable(context, drawableBg, 255, icon, tint, iconInset);
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        } else {
            int bitmapWidth = drawable.getIntrinsicWidth();
            int bitmapHeight = drawable.getIntrinsicHeight();
            // Intrinsic size is -1 for drawables with no natural size, such as a plain color; no
            // bitmap can be sized then, so null is returned.
            if (bitmapWidth != -1 && bitmapHeight != -1) {
                Bitmap bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                drawable.draw(canvas);
                return bitmap;
            } else {
                return null;
            }
        }
    }
}
