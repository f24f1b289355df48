/*
 * Copies each attribute of a TextStyle that is not -1 onto a TextPaint; attributes left at -1 keep
 * the paint's current value.
 */
package app.ui.model;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.TextPaint;

import app.ui.view.FontResources;

public final class TextStyleApplier {

    public static void applyTextStyle(Context context, TextStyle style, TextPaint paint) {
        int textColor = style.textColor;
        if (textColor != -1) {
            paint.setColor(textColor);
        }

        if (style.typefaceStyle != -1) {
            paint.setTypeface(style.getTypeface());
        }

        int textSize = style.textSize;
        if (textSize != -1) {
            paint.setTextSize(textSize);
        }

        int bgColor = style.backgroundColor;
        if (bgColor != -1) {
            paint.bgColor = bgColor;
        }

        // This step runs after the typefaceStyle step, so a font resource that loads overrides
        // that typeface. A missing resource or a null result leaves the earlier typeface in place.
        int fontResId = style.fontResId;
        if (fontResId != -1) {
            try {
                Typeface typeface = FontResources.loadFont(fontResId, context);
                if (typeface != null) {
                    paint.setTypeface(typeface);
                }
            } catch (Resources.NotFoundException ignored) {}
        }
    }
}
