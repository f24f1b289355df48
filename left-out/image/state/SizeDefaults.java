/*
 * Static sizing defaults: unspecifiedSize comes from ConstraintsUtil.ofWidthAndHeight(0, 0), and a
 * single SizeOptions instance is created when the class loads.
 */
package image.state;

import sizing.SizeMode;
import sizing.SizeOptions;

/**
 * Defaults for sizing images.
 */
public abstract class SizeDefaults {
    public static final long unspecifiedSize = textstyle.ConstraintsUtil.ofWidthAndHeight(0, 0);
    public static final SizeOptions defaultLogger;

    static {
        SizeMode mode = SizeMode.defaultMode;
        defaultLogger = new SizeOptions();
    }
}
