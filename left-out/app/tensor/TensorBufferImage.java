/*
 * Wraps a dz.b_2 buffer as an image with a color space and a fixed width and height. The
 * constructor rejects YUV_420_888 and checks the buffer's element count against the color space
 * and size before it assigns any field. toBitmap hands the stored buffer to the color space for
 * conversion. convertTo returns the stored buffer when the type already matches. clone passes the
 * buffer through dz.b_2.g at its current type and wraps the result in a new instance.
 */
package app.tensor;

import android.graphics.Bitmap;
import android.util.Log;
import com.bumptech.glide.d_2;
import yy.b_2;

public final class TensorBufferImage implements ImageContainer {
    public static final int DEFAULT_SIZE = 0;
    public final ColorSpaceType colorSpace;
    public final int height;
    public final dz.b_2 tensorBuffer;
    public final int width;

    public TensorBufferImage(dz.b_2 tensorBuffer2, ColorSpaceType colorSpaceType, int width, int height) {
        // Only YUV_420_888 is refused here; the concrete layouts NV12, NV21, YV12 and YV21 pass
        // this check.
        d_2.n(colorSpaceType != ColorSpaceType.YUV_420_888, "The actual encoding format of YUV420 is required. Choose a ColorSpaceType from: NV12, NV21, YV12, YV21. Use YUV_420_888 only when loading an android.media.Image.");
        tensorBuffer2.b();
        // b() is called before c is read, and c is checked against width and height before
        // anything is stored.
        colorSpaceType.assertNumElements(tensorBuffer2.c, width, height);
        this.tensorBuffer = tensorBuffer2;
        this.colorSpace = colorSpaceType;
        this.width = width;
        this.height = height;
    }

    @Override
    public final Bitmap toBitmap() {
        dz.b_2 tensorBuffer2 = this.tensorBuffer;
        // A non-UINT8 buffer is still converted; it only adds a logged warning before the color
        // space does the conversion.
        if (tensorBuffer2.h() != b_2.UINT8) {
            Log.w("o", "<Warning> TensorBufferContainer is holding a non-uint8 image. The conversion to Bitmap will cause numeric casting and clamping on the data value.");
        }
        return this.colorSpace.convertTensorBufferToBitmap(tensorBuffer2);
    }

    @Override
    public final dz.b_2 convertTo(b_2 type) {
        dz.b_2 tensorBuffer2 = this.tensorBuffer;
        // When the type already matches, the same buffer object is returned, so callers share it.
        // Otherwise the result of dz.b_2.g for the requested type is returned.
        return tensorBuffer2.h() != type ? dz.b_2.g(tensorBuffer2, type) : tensorBuffer2;
    }

    @Override
    public final Object clone() {
        dz.b_2 tensorBuffer2 = this.tensorBuffer;
        dz.b_2 g = dz.b_2.g(tensorBuffer2, tensorBuffer2.h());
        tensorBuffer2.b();
        int i = tensorBuffer2.c;
        ColorSpaceType colorSpaceType = this.colorSpace;
        int width = this.width;
        int height = this.height;
        colorSpaceType.assertNumElements(i, width, height);
        tensorBuffer2.b();
        colorSpaceType.assertNumElements(tensorBuffer2.c, width, height);
        // The constructor checks run again on the buffer returned by g.
        return new TensorBufferImage(g, colorSpaceType, width, height);
    }

    @Override
    public final ColorSpaceType getColorSpace() {
        return this.colorSpace;
    }
}
