/*
 * Holds one shared p1.d_2, built once at class load from TitleTextContent.
 */
package app.modules;

public abstract class ButtonDefaults {

    public static final p1.d_2 spec;

    static {
        ModuleDefinitions content = ModuleDefinitions.TitleTextContent;
        spec = new p1.d_2(false, 769285611, content);
    }
}
