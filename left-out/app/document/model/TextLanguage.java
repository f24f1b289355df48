package app.document.model;

import java.util.List;

/** Text language, identified by a BCP 47 style tag. */
public abstract class TextLanguage {
    /**
     * Built once at class load from twelve singletons; tags are all distinct, "zh" and "zh-TW"
     * included.
     */
    public static final List<TextLanguage> VALUES = mt.a0_2.i(new TextLanguage[]{TextLanguageEnglish.INSTANCE, TextLanguageFrench.INSTANCE, TextLanguageGerman.INSTANCE, TextLanguageSpanish.INSTANCE, TextLanguageJapanese.INSTANCE, TextLanguageDutch.INSTANCE, TextLanguageArabic.INSTANCE, TextLanguageHindi.INSTANCE,
            TextLanguageKorean.INSTANCE, TextLanguagePortuguese.INSTANCE, TextLanguageChinese.INSTANCE, TextLanguageChineseTraditional.INSTANCE});

    /** Returns the tag string of this value. */
    public abstract String getTag();
}
