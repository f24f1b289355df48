/*
 * Builds a solid-color rectangle wrapped in horizontal insets.
 */
package app.ui;

import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;

public final class DrawableFactory {
    public static final InsetDrawable createInsetDrawable(DrawableFactory factory, int padding_bottom, int color, int padding_left, int padding_right) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        // Width is 0 and padding_bottom sets the intrinsic height, so passing 2 gives a 0-by-2
        // rectangle.
        gradientDrawable.setSize(0, padding_bottom);
        gradientDrawable.setColor(color);
        // Only left and right insets apply; top and bottom are always 0.
        return new InsetDrawable(gradientDrawable, padding_left, 0, padding_right, 0);
    }
}
