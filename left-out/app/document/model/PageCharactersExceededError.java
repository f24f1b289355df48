/*
 * Singleton value in INSTANCE printed as PageCharactersExceeded; it extends ProcessingError
 * directly, not LimitError like PageLimitExceededError.
 */
package app.document.model;

public final class PageCharactersExceededError extends ProcessingError {
    public static final PageCharactersExceededError INSTANCE = new PageCharactersExceededError();

    @Override
    public final String toString() {
        return "PageCharactersExceeded";
    }
}
