/*
 * Singleton DealState that carries no data, reachable only through INSTANCE.
 */
package app.deals;

public final class DealsIdle extends DealState {
    public static final DealsIdle INSTANCE = new DealsIdle();

    private DealsIdle() {
    }
}
