/*
 * Singleton DealAction; the private constructor keeps INSTANCE the only instance.
 */
package app.deals;

public final class DealsDefault extends DealAction {
    public static final DealsDefault INSTANCE = new DealsDefault();

    private DealsDefault() {
    }
}
