/*
 * Holds a target data type, limited to UINT8 or FLOAT32 at construction, and an image container
 * that starts as null until one is assigned.
 */
package app.tensor;

import com.bumptech.glide.d_2;
import yy.b_2;

public final class TensorImage {
    public ImageContainer image = null;
    public final b_2 dataType;

    public TensorImage(b_2 type) {
        d_2.n(type == b_2.UINT8 || type == b_2.FLOAT32, "Illegal data type for TensorImage: Only FLOAT32 and UINT8 are accepted");
        this.dataType = type;
    }

    public final ColorSpaceType getColorSpaceType() {
        ImageContainer imageContainer = this.image;
        if (imageContainer != null) {
            return imageContainer.getColorSpace();
        }
        // Asking for the color space before image is set throws instead of returning null.
        throw new IllegalStateException("No image has been loaded yet.");
    }
}
