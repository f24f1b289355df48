/*
 * One field-less ReviewResult instance, recognised by identity rather than content.
 */
package app.profile;

public final class ReviewResultSubmitted extends ReviewResult {
    public static final ReviewResultSubmitted INSTANCE = new ReviewResultSubmitted();
}
