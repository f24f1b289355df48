/*
 * Singleton OutputFormat value held in INSTANCE; toString returns the fixed name Image.
 */
package app.document.model;

public final class ImageOutputFormat extends OutputFormat {
    public static final ImageOutputFormat INSTANCE = new ImageOutputFormat();

    @Override
    public final String toString() {
        return "Image";
    }
}
