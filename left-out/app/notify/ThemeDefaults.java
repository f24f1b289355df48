/*
 * Holds one shared p1.d_2 style, created once when the class loads.
 */
package app.notify;

import app.ui.screens.LambdaDispatcher;

public abstract class ThemeDefaults {
    public static final p1.d_2 defaultStyle = new p1.d_2(false, 1757615756, LambdaDispatcher.Lambda2);
}
