/*
 * Turns each ImageReader image-available callback into a task of kind 9, carrying the processor
 * and the optional listener, and runs it on the given executor.
 */
package app.camera;

import android.media.ImageReader;
import androidx.annotation.Nullable;
import androidx.camera.core.impl.n0_2;
import java.util.concurrent.Executor;
import processing.ImageProcessor;
import tasks.TaskRunnable;

public final class ImageAvailableDispatcher implements ImageReader.OnImageAvailableListener {
    public final ImageProcessor processor;
    public final Executor executor;
    public final n0_2 listener;

    public ImageAvailableDispatcher(
            ImageProcessor processor,
            Executor executor,
            @Nullable n0_2 listener
    ) {
        this.processor = processor;
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public void onImageAvailable(ImageReader imageReader) {
        // The closed check and the queuing happen under the processor's lock, so a close taken
        // under that lock stops later queuing.
        synchronized (processor.lock) {
            // Nothing is dispatched once the processor is closed.
            if (!processor.closed) {
                executor.execute(new TaskRunnable(9, processor, listener));
            }
        }
    }
}
