/*
 * Stateless review outcome with one INSTANCE, equal only to itself.
 */
package app.profile;

public final class ReviewAccepted extends ReviewOutcome {
    public static final ReviewAccepted INSTANCE = new ReviewAccepted();
}
