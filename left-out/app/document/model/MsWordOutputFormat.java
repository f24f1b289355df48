/*
 * Singleton OutputFormat value kept in INSTANCE, whose toString returns the fixed name MsWord.
 */
package app.document.model;

/** Microsoft Word format. */
public final class MsWordOutputFormat extends OutputFormat {
    public static final MsWordOutputFormat INSTANCE = new MsWordOutputFormat();

    @Override
    public final String toString() {
        return "MsWord";
    }
}
