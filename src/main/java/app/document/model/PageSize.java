package app.document.model;

/** Page dimensions. */
public final class PageSize {
    /** Page number. */
    public final int pageNumber;

    /** Page width. */
    public Float width;

    /** Page height. */
    public Float height;

    /**
     * Only the page number is fixed; width and height stay null until set.
     */
    public PageSize(int pageNumber) {
        this.pageNumber = pageNumber;
    }
}
