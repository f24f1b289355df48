/*
 * Singleton DealsClearedBase; the private constructor makes INSTANCE its only value.
 */
package app.deals;

public final class DealsCleared extends DealsClearedBase {
    public static final DealsCleared INSTANCE = new DealsCleared();

    private DealsCleared() {
    }
}
