package app.document.model;

/** Options for text extraction request. */
public final class ExtractionOptions {
    /**
     * Public mutable fields with no initialiser; both start null.
     */
    public OptionsBlock options;

    public FormatSettings format;
}
