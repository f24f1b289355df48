/*
 * Singleton OutputFormat value kept in INSTANCE; its toString returns the fixed name NativePdf.
 */
package app.document.model;

public final class NativePdfOutputFormat extends OutputFormat {
    public static final NativePdfOutputFormat INSTANCE = new NativePdfOutputFormat();

    @Override
    public final String toString() {
        return "NativePdf";
    }
}
