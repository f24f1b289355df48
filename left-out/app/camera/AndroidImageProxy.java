/*
 * Adapts an android.media.Image to OpenChannel. Format, size and close go straight to the image.
 * The plane wrappers and the image info are built once in the constructor, and the same objects
 * are returned on every call.
 */
package app.camera;

import android.graphics.Matrix;
import android.media.Image;
import androidx.annotation.NonNull;

public final class AndroidImageProxy implements OpenChannel {
    public final Image image;

    public final ImagePlane[] planes;

    public final MeasurementReceiver imageInfo;

    public AndroidImageProxy(@NonNull Image image) {
        this.image = image;

        Image.Plane[] cameraPlanes = image.getPlanes();
        if (cameraPlanes != null) {
            planes = new ImagePlane[cameraPlanes.length];
            for (int i = 0; i < cameraPlanes.length; i++) {
                // Mode 1 stores the Image.Plane as payload, which is what ImagePlane's buffer and
                // stride getters cast it to.
                planes[i] = new ImagePlane(cameraPlanes[i], 1);
            }
        } else {
            // A null plane array becomes an empty one, so getPlanes never returns null.
            planes = new ImagePlane[0];
        }

        androidx.camera.core.impl.i1_2 tagBundle =
                androidx.camera.core.impl.i1_2.b;
        long timestamp = image.getTimestamp();

        imageInfo = new MeasurementReceiver(tagBundle, timestamp, 0, new Matrix());
    }

    @Override
    @NonNull
    public Image getImage() {
        return image;
    }

    @Override
    public int getFormat() {
        return image.getFormat();
    }

    @Override
    public int getHeight() {
        return image.getHeight();
    }

    @Override
    public int getWidth() {
        return image.getWidth();
    }

    @Override
    public void close() {
        image.close();
    }

    @Override
    @NonNull
    public ImagePlane[] getPlanes() {
        return planes;
    }

    @Override
    @NonNull
    public ImageInfo getImageInfo() {
        return imageInfo;
    }

}
