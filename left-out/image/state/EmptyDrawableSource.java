package image.state;

import android.graphics.drawable.Drawable;

import drawables.DrawableSource;

/**
 * An empty {@link DrawableSource} that provides no {@link Drawable}.
 */
public final class EmptyDrawableSource implements DrawableSource {
    /**
     * Always null: this source never supplies a drawable.
     */
    @Override
    public final Drawable getDrawable() {
        return null;
    }
}
