/*
 * Single shared stateless StateMarker, held in INSTANCE.
 */
package app.profile;

public final class RetryAction extends StateMarker {
    public static final RetryAction INSTANCE = new RetryAction();
}
