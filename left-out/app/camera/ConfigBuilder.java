/*
 * Collects camera options in a mutable r0_2 and turns them into a wrapper chosen by an integer
 * kind. Construction stamps the config with a target class tied to the kind and a unique target
 * name, and rejects a config already claimed by another class. Callers then add options through
 * a(), and build() or getUseCaseConfig() passes t0_2.a(config) to a new wrapper.
 */
package app.camera;

import androidx.annotation.NonNull;
import androidx.camera.core.impl.h0_2;
import androidx.camera.core.impl.i0_2;
import androidx.camera.core.impl.l0_2;
import androidx.camera.core.impl.l1_2;
import androidx.camera.core.impl.m1_2;
import androidx.camera.core.impl.r0_2;
import androidx.camera.core.impl.t0_2;
import androidx.camera.core.impl.u0_2;
import java.util.UUID;
import targets.TargetOptions;

public final class ConfigBuilder implements l1_2 {
    /**
     * Shared with every caller of a(), so options written there are seen by later build() and
     * getUseCaseConfig() calls.
     */
    public final r0_2 config;

    /**
     * Picks both the target class set at construction and the wrapper type build() returns.
     */
    public int kind;

    public ConfigBuilder(int kind) {
        // Kinds other than 1 and 2 fold to 0, so new ConfigBuilder(5) acts like new
        // ConfigBuilder(0).
        this(r0_2.j(), kind == 1 ? 1 :
                kind == 2 ? 2 : 0);
    }

    public ConfigBuilder(
            r0_2 mutableConfig,
            int kind
    ) {
        this.kind = kind;

        // The branches differ only in the class. The default branch, which takes 0 and any value
        // other than 1 or 2, uses ErrorEffectBase; 1 uses LineBreaker and 2 uses
        // MessageCollection.
        switch (kind) {
            default: {
                this.config = mutableConfig;

                Class<?> oldConfigClass = null;
                try {
                    // d throws IllegalArgumentException for an absent option, which is caught so
                    // the value stays null.
                    oldConfigClass = (Class<?>) mutableConfig.d(TargetOptions.TARGET_CLASS);
                } catch (IllegalArgumentException e) {
                    // option not set
                }
                // A different class already set is refused, so one config cannot serve two kinds;
                // the same class set again passes.
                if (oldConfigClass != null && !oldConfigClass.equals(ErrorEffectBase.class)) {
                    throw new IllegalArgumentException(
                            "Invalid target class configuration for "
                                    + this
                                    + ": "
                                    + oldConfigClass);
                }

                config.n(TargetOptions.TARGET_CLASS, ErrorEffectBase.class);

                Object eName = null;
                try {
                    eName = config.d(TargetOptions.TARGET_NAME);
                } catch (IllegalArgumentException e) {
                    // option not set
                }
                // An existing name is kept; otherwise it becomes app.camera.ErrorEffectBase, a
                // hyphen and a random UUID, so names differ between builders.
                if (eName == null) {
                    String targetName =
                            ErrorEffectBase.class.getCanonicalName() + "-" + UUID.randomUUID();
                    config.n(TargetOptions.TARGET_NAME, targetName);
                }

                break;
            }
            case 1: {
                this.config = mutableConfig;

                Class<?> oldConfigClass2 = null;
                try {
                    oldConfigClass2 = (Class<?>) mutableConfig.d(TargetOptions.TARGET_CLASS);
                } catch (IllegalArgumentException e) {
                    // option not set
                }
                if (oldConfigClass2 != null && !oldConfigClass2.equals(LineBreaker.class)) {
                    throw new IllegalArgumentException(
                            "Invalid target class configuration for "
                                    + this
                                    + ": "
                                    + oldConfigClass2);
                }

                config.n(TargetOptions.TARGET_CLASS, LineBreaker.class);

                Object targetName = null;
                try {
                    targetName = config.d(TargetOptions.TARGET_NAME);
                } catch (IllegalArgumentException e) {
                    // option not set
                }
                if (targetName == null) {
                    String _forName = LineBreaker.class.getCanonicalName() + "-" + UUID.randomUUID();
                    config.n(TargetOptions.TARGET_NAME, _forName);
                }

                break;
            }
            case 2: {
                this.config = mutableConfig;

                Class<?> oldConfigClass = null;
                try {
                    oldConfigClass = (Class<?>) mutableConfig.d(TargetOptions.TARGET_CLASS);
                } catch (IllegalArgumentException e) {
                    // option not set
                }
                if (oldConfigClass != null && !oldConfigClass.equals(MessageCollection.class)) {
                    throw new IllegalArgumentException(
                            "Invalid target class configuration for "
                                    + this
                                    + ": "
                                    + oldConfigClass);
                }

                config.n(TargetOptions.TARGET_CLASS, MessageCollection.class);

                // Sets the default target name
                Object targetName = null;
                try {
                    targetName = config.d(TargetOptions.TARGET_NAME);
                } catch (IllegalArgumentException e) {
                    // option not set
                }
                if (targetName == null) {
                    String _forName =
                            MessageCollection.class.getCanonicalName() + "-" + UUID.randomUUID();
                    config.n(TargetOptions.TARGET_NAME, _forName);
                }
                break;
            }
        }
    }

    /**
     * Refuses a config holding both l0_2.D and l0_2.G; either option alone passes. The result
     * wraps u0_2 whatever the kind.
     */
    public final MessageCollection getUseCaseConfig() {
        // Ensures we don't have both targetResolution and targetRatio on the same config.
        Object targetAspectRatio = null;
        try {
            targetAspectRatio = config.d(l0_2.D);
        } catch (IllegalArgumentException e) {
            // option not set
        }
        if (targetAspectRatio != null) {
            Object targetResolution = null;
            try {
                targetResolution = config.d(l0_2.G);
            } catch (IllegalArgumentException e) {
                // option not set
            }
            if (targetResolution != null) {
                throw new IllegalArgumentException(
                        "Cannot use both setTargetResolution and setTargetAspectRatio on the "
                                + "same config.");
            }
        }

        return new MessageCollection(new u0_2(t0_2.a(config)));
    }

    @Override
    @NonNull
    public final r0_2 a() {
        // Returns the field itself, not a copy, so writes through it change this builder's
        // options.
        return config;
    }

    public m1_2 build() {
        // Kind 0 gives h0_2, 1 gives i0_2, and anything else, including 2, gives u0_2;
        // CameraDefaults relies on kind 0 when it casts to h0_2.
        switch (kind) {
            case 0:
                return new h0_2(t0_2.a(config));
            case 1:
                return new i0_2(t0_2.a(config));
            default:
                return new u0_2(t0_2.a(config));
        }

    }
}
