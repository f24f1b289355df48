/*
 * Image abstraction that exposes its color space, a Bitmap view, and conversion to a requested
 * element type.
 */
package app.tensor;

import android.graphics.Bitmap;
import yy.b_2;

public interface ImageContainer {
    ColorSpaceType getColorSpace();

    public abstract dz.b_2 convertTo(b_2 type);

    public abstract Bitmap toBitmap();
}
