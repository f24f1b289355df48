/*
 * Singleton TextLanguage value whose getTag returns the bare zh tag; zh-TW belongs to a separate
 * class.
 */
package app.document.model;

public final class TextLanguageChinese extends TextLanguage {
    public static final TextLanguageChinese INSTANCE = new TextLanguageChinese();

    @Override
    public final String getTag() {
        return "zh";
    }

    @Override
    public final String toString() {
        return "Zh";
    }
}
