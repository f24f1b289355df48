/*
 * Singleton DealOutcome; the private constructor leaves INSTANCE as its sole value.
 */
package app.deals;

public final class DealDismissed extends DealOutcome {
    public static final DealDismissed INSTANCE = new DealDismissed();

    private DealDismissed() {
    }
}
