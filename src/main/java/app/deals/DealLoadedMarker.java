/*
 * Singleton DealResult; ErrorToastCollector pops the navigator when it receives it.
 */
package app.deals;

public final class DealLoadedMarker extends DealResult {
    public static final DealLoadedMarker INSTANCE = new DealLoadedMarker();

    private DealLoadedMarker() {
    }
}
