/*
 * Singleton ProcessingError value, held in INSTANCE, whose toString returns the fixed name
 * InternalServerError.
 */
package app.document.model;

public final class InternalServerErrorKind extends ProcessingError {
    public static final InternalServerErrorKind INSTANCE = new InternalServerErrorKind();

    @Override
    public final String toString() {
        return "InternalServerError";
    }
}
