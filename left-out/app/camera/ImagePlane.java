/*
 * Wraps one payload whose type depends on an integer mode, and acts both as a plane accessor and a
 * future callback. Mode 1 holds an Image.Plane for the buffer and stride getters, mode 2 a copied
 * Integer set, and mode 3 an r0_2 stamped with UserInputAction defaults. On success, mode 0 runs
 * an OnboardingViewModel's capture processing, and any other mode completes a ProcessingSurface's
 * surface result.
 */
package app.camera;

import android.media.Image;
import android.view.Surface;
import androidx.annotation.NonNull;
import androidx.camera.core.impl.r0_2;
import cameralog.CameraLogger;
import futures.ResultCallback;
import java.nio.ByteBuffer;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executor;
import session.SurfaceSession;
import app.dispatch.TaskHandler;
import targets.TargetOptions;
import tasks.TaskRunnable;

public final class ImagePlane implements ResultCallback {
        public int mode;
        public final Object payload;

        public ImagePlane(Object payload, int mode) {
                this.mode = mode;
                this.payload = payload;
        }

        public ImagePlane(int mode) {
                // Mode 3 starts from r0_2.j() and gets the UserInputAction defaults once payload
                // is set; any other mode gets an empty LinkedHashSet.
                this(mode != 3 ? new LinkedHashSet<Integer>() : r0_2.j(), mode);
                if (mode == 3) {
                        applyTargetDefaults((r0_2) payload);
                }
        }

        public ImagePlane(@NonNull LinkedHashSet<Integer> initialCaptureStages) {
                this.mode = 2;
                // Copies the set, so later changes to the caller's set do not reach this object.
                this.payload = new LinkedHashSet<Integer>(initialCaptureStages);
        }

        public ImagePlane(@NonNull r0_2 options) {
                this.mode = 3;
                this.payload = options;
                applyTargetDefaults(options);
        }

        // Sets the default target class and target name if not exists.
        private void applyTargetDefaults(r0_2 options) {
                Class<?> oldConfigClass = null;
                try {
                        // d throws IllegalArgumentException for an absent option, leaving
                        // oldConfigClass null.
                        oldConfigClass = (Class<?>) options.d(TargetOptions.TARGET_CLASS);
                } catch (IllegalArgumentException e) {
                        // option not set
                }
                // Options claimed by another target class are refused; UserInputAction may be set
                // again.
                if (oldConfigClass != null && !oldConfigClass.equals(UserInputAction.class)) {
                        throw new IllegalArgumentException(
                                "Invalid target class configuration for "
                                        + this
                                        + ": "
                                        + oldConfigClass);
                }
                options.n(TargetOptions.TARGET_CLASS, UserInputAction.class);

                Object targetName = null;
                try {
                        targetName = options.d(TargetOptions.TARGET_NAME);
                } catch (IllegalArgumentException e) {
                        // option not set
                }
                // A given name is kept; otherwise it becomes app.camera.UserInputAction, a hyphen
                // and a random UUID.
                if (targetName == null) {
                        String _forName = UserInputAction.class.getCanonicalName() + "-" + UUID.randomUUID();
                        options.n(TargetOptions.TARGET_NAME, _forName);
                }
        }

        @NonNull
        public final ByteBuffer getBuffer() {
                // Valid only when payload is an Image.Plane, as in mode 1 from AndroidImageProxy;
                // any other payload throws ClassCastException.
                return ((Image.Plane) payload).getBuffer();
        }

        public final int getPixelStride() {
                return ((Image.Plane) payload).getPixelStride();
        }

        public final int getRowStride() {
                return ((Image.Plane) payload).getRowStride();
        }

        @Override
        public void onSuccess(Object result) {
                switch (mode) {
                        case 0: {
                                List list = (List) result;
                                OnboardingViewModel processor = (OnboardingViewModel) payload;
                                SurfaceSession session;
                                TaskHandler handler;
                                Executor executor;
                                synchronized (processor.lock) {
                                        // A closed processor skips processing, so onProcessingDone
                                        // is not called either.
                                        if (processor.closed) {
                                                return;
                                        }
                                        // processing is flagged, and session, handler and executor
                                        // are copied under the lock, so process() can run without
                                        // holding it.
                                        processor.processing = true;
                                        session = processor.session;
                                        handler = processor.errorListener;
                                        executor = processor.errorListenerExecutor;
                                }
                                try {
                                        processor.captureProcessor.process(session);
                                } catch (Exception e) {
                                        synchronized (processor.lock) {
                                                // On failure the session is reset. The error reaches
                                                // the handler as task 16 only when both handler and
                                                // executor are set, and is otherwise dropped.
                                                processor.session.reset();
                                                if (handler != null && executor != null) {
                                                        executor.execute(new TaskRunnable(16, handler, e));
                                                }
                                        }
                                }
                                // processing is cleared whether process() returned or threw,
                                // before onProcessingDone runs outside the lock.
                                synchronized (processor.lock) {
                                        processor.processing = false;
                                }
                                processor.onProcessingDone();
                                return;
                        }
                        default: {
                                Surface surface = (Surface) result;
                                ProcessingSurface owner = (ProcessingSurface) payload;
                                synchronized (owner.lock) {
                                        // Completes the owner's surface result with the delivered
                                        // Surface while holding the owner's lock.
                                        owner.surfaceResult.complete(1, surface);
                                        return;
                                }
                        }
                }
        }

        @Override
        public void onFailure(@NonNull Throwable t) {
                switch (mode) {
                        // Mode 0 ignores failures; every other mode only logs them.
                        case 0:
                                return;
                        default:
                                CameraLogger.e("ProcessingSurfaceTextur", "Failed to extract Listenable<Surface>.", t);
                                return;
                }
        }
}
