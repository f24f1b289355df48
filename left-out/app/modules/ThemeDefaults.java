/*
 * Holds one shared p1.d_2, built once at class load from ModuleDefinition2.definition28.
 */
package app.modules;

import app.di.ModuleDefinition2;

public abstract class ThemeDefaults {

    public static final p1.d_2 spec;

    static {
        ModuleDefinition2 content = ModuleDefinition2.definition28;
        spec = new p1.d_2(false, 1168548231, content);
    }
}
