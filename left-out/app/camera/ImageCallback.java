/*
 * Single-method callback handed one non-null ImageProxy per call.
 */
package app.camera;

import androidx.annotation.NonNull;

public interface ImageCallback {
    void onImage(@NonNull ImageProxy image);
}
