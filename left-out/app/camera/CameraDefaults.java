/*
 * Builds one shared default config at class load, setting a 640x480 size under l0_2.I, 1 under
 * m1_2.S and 0 under l0_2.D.
 */
package app.camera;

import android.util.Size;
import androidx.camera.core.impl.h0_2;
import androidx.camera.core.impl.l0_2;
import androidx.camera.core.impl.m1_2;

public final class CameraDefaults {
    public static final h0_2 defaultConfig;
    static {
        ConfigBuilder configBuilder = new ConfigBuilder(0);

        configBuilder.a().n(l0_2.I, new Size(640, 480));
        configBuilder.a().n(m1_2.S, 1);
        configBuilder.a().n(l0_2.D, 0);
        defaultConfig = (h0_2) configBuilder.build();
    }
}
