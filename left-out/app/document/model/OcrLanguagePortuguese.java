/*
 * Singleton OcrLanguage value, last in OcrLanguage.VALUES; getTag returns pt and toString returns
 * Pt, the same strings TextLanguagePortuguese uses.
 */
package app.document.model;

public final class OcrLanguagePortuguese extends OcrLanguage {
    public static final OcrLanguagePortuguese INSTANCE = new OcrLanguagePortuguese();

    @Override
    public final String getTag() {
        return "pt";
    }

    @Override
    public final String toString() {
        return "Pt";
    }
}
