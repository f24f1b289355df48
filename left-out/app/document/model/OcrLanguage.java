package app.document.model;

import java.util.List;

/** OCR language hint. */
public abstract class OcrLanguage {
    /**
     * Built once at class load from the six OCR language singletons.
     */
    public static final List<OcrLanguage> VALUES = mt.a0_2.i(new OcrLanguage[]{OcrLanguageEnglish.INSTANCE, OcrLanguageFrench.INSTANCE, OcrLanguageGerman.INSTANCE, OcrLanguageSpanish.INSTANCE, OcrLanguageItalian.INSTANCE, OcrLanguagePortuguese.INSTANCE});

    /** Returns the tag string of this value. */
    public abstract String getTag();
}
