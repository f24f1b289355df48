/*
 * Singleton LimitError value, held in INSTANCE, whose toString returns the fixed name
 * DocumentSizeExceeded.
 */
package app.document.model;

public final class DocumentSizeExceededError extends LimitError {
    public static final DocumentSizeExceededError INSTANCE = new DocumentSizeExceededError();

    @Override
    public final String toString() {
        return "DocumentSizeExceeded";
    }
}
