/*
 * Singleton TextLanguage value, last in TextLanguage.VALUES, whose getTag returns zh-TW with a
 * region subtag while toString drops the hyphen as ZhTw.
 */
package app.document.model;

public final class TextLanguageChineseTraditional extends TextLanguage {
    public static final TextLanguageChineseTraditional INSTANCE = new TextLanguageChineseTraditional();

    @Override
    public final String getTag() {
        return "zh-TW";
    }

    @Override
    public final String toString() {
        return "ZhTw";
    }
}
