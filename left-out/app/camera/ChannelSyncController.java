package app.camera;

import android.util.Size;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** Analyzes images. */
public interface ChannelSyncController {

    /**
     * Analyzes an image.
     *
     * @param image The image to analyze.
     */
    void analyze(@NonNull OpenChannel image);

    /**
     * The default target resolution.
     *
     * @return the default target resolution, or null if none.
     */
    @Nullable
    default Size getDefaultTargetResolution() {
        // Null means no default; implementations override this to supply one.
        return null;
    }
}
