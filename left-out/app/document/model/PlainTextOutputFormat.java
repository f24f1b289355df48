/*
 * Singleton OutputFormat value kept in INSTANCE, whose toString returns the fixed name PlainText.
 */
package app.document.model;

public final class PlainTextOutputFormat extends OutputFormat {
    public static final PlainTextOutputFormat INSTANCE = new PlainTextOutputFormat();

    @Override
    public final String toString() {
        return "PlainText";
    }
}
