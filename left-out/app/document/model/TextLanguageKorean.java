/*
 * Singleton TextLanguage value, ninth in TextLanguage.VALUES, whose getTag returns ko and toString
 * returns Ko.
 */
package app.document.model;

public final class TextLanguageKorean extends TextLanguage {
    public static final TextLanguageKorean INSTANCE = new TextLanguageKorean();

    @Override
    public final String getTag() {
        return "ko";
    }

    @Override
    public final String toString() {
        return "Ko";
    }
}
