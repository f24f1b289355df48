/*
 * Handles image-reader events for an OnboardingViewModel in one of two modes. Mode 0 acquires the
 * latest image and adds it to the processor's session if its tag is an accepted id. Any other mode
 * resets the session and then notifies the processor's listener.
 */
package app.camera;

import androidx.annotation.NonNull;
import androidx.camera.core.impl.n0_2;
import androidx.camera.core.impl.o0_2;
import cameralog.CameraLogger;
import java.util.concurrent.Executor;
import tasks.TaskRunnable;

public final class ImageCallbackAdapter implements n0_2 {

    public final int mode;
    public final OnboardingViewModel processor;

    public ImageCallbackAdapter(OnboardingViewModel processor, int mode) {
        this.mode = mode;
        this.processor = processor;
    }

    @Override
    public void c(@NonNull o0_2 imageReader) {
        switch (mode) {
            case 0: {
                synchronized (processor.lock) {

                    // A closed processor returns before any image is acquired.
                    if (processor.closed) {
                        return;
                    }

                    OpenChannel image;
                    try {
                        // A null image, or an IllegalStateException, which is logged, ends this
                        // callback without error.
                        image = imageReader.h();
                        if (image == null) {
                            return;
                        }
                    } catch (IllegalStateException e) {
                        CameraLogger.e("ProcessingImageReader", "Failed to acquire latest image.", e);
                        return;
                    }

                    Integer tag;
                    tag = (Integer) image.getImageInfo().getTags().a(processor.idOption);

                    // An image whose tag is not accepted is closed here, since it goes nowhere
                    // else.
                    if (!processor.acceptedIds.contains(tag)) {
                        CameraLogger.w("ProcessingImageReader", "ImageProxyBundle does not contain this id: " + tag);
                        image.close();
                        return;
                    }
                    processor.session.addImage(image);
                }
                return;
            }
            default: {
                n0_2 listener;
                Executor executor;
                synchronized (processor.lock) {
                    // Listener and executor are read together under the lock, so the call below
                    // uses one consistent pair.
                    listener = processor.listener;
                    executor = processor.listenerExecutor;
                    processor.session.reset();
                    processor.onSessionReset();
                }
                // Notifies the listener outside the lock, on its executor if one is set.
                if (listener != null) {
                    if (executor != null) {
                        // Task kind 15 carries this adapter and the listener onto the executor.
                        executor.execute(new TaskRunnable(15, this, listener));
                    } else {
                        listener.c(processor);
                    }
                }
                return;
            }
        }
    }
}
