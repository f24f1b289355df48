/*
 * Declares a static composition local whose default value comes from
 * ComposeFactory.defaultFactory.
 */
package app.theme;

import compose.runtime.StaticCompositionLocal;

import app.ui.layout.ComposeFactory;

public abstract class ThemeStyles {

    public static final StaticCompositionLocal style = new StaticCompositionLocal(ComposeFactory.defaultFactory);

}
