/*
 * Singleton LimitError value in INSTANCE, printed as PageLimitExceeded; same parent type as
 * DocumentSizeExceededError.
 */
package app.document.model;

public final class PageLimitExceededError extends LimitError {
    public static final PageLimitExceededError INSTANCE = new PageLimitExceededError();

    @Override
    public final String toString() {
        return "PageLimitExceeded";
    }
}
