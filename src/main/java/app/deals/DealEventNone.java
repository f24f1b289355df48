/*
 * Singleton DealEvent with no data, reachable only through INSTANCE.
 */
package app.deals;

public final class DealEventNone extends DealEvent {
    public static final DealEventNone INSTANCE = new DealEventNone();

    private DealEventNone() {
    }
}
