/*
 * Singleton DealsCommandBase with no data, used only through INSTANCE.
 */
package app.deals;

public final class DealsRefreshed extends DealsCommandBase {
    public static final DealsRefreshed INSTANCE = new DealsRefreshed();

    private DealsRefreshed() {
    }
}
