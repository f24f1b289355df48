/*
 * Singleton OcrLanguage value, fifth in OcrLanguage.VALUES, whose getTag returns lowercase it
 * while toString returns It.
 */
package app.document.model;

public final class OcrLanguageItalian extends OcrLanguage {
    public static final OcrLanguageItalian INSTANCE = new OcrLanguageItalian();

    @Override
    public final String getTag() {
        return "it";
    }

    @Override
    public final String toString() {
        return "It";
    }
}
