/*
 * Singleton value in INSTANCE printed as PageSizeExceeded; it extends ProcessingError directly
 * rather than LimitError.
 */
package app.document.model;

public final class PageSizeExceededError extends ProcessingError {
    public static final PageSizeExceededError INSTANCE = new PageSizeExceededError();

    @Override
    public final String toString() {
        return "PageSizeExceeded";
    }
}
