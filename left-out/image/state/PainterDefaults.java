/*
 * Holds placeholder, a shared LocalValueHolder built once around DefaultFactory.instance.
 */
package image.state;

import compose.runtime.LocalValueHolder;

import defaults.DefaultFactory;

/**
 * Defaults for painting images.
 */
public abstract class PainterDefaults {
    public static final LocalValueHolder placeholder = new LocalValueHolder(DefaultFactory.instance);
}
