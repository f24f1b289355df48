/*
 * Singleton TextLanguage value, tenth in VALUES; getTag returns pt, the same string
 * OcrLanguagePortuguese uses, though the two are different types.
 */
package app.document.model;

public final class TextLanguagePortuguese extends TextLanguage {
    public static final TextLanguagePortuguese INSTANCE = new TextLanguagePortuguese();

    @Override
    public final String getTag() {
        return "pt";
    }

    @Override
    public final String toString() {
        return "Pt";
    }
}
