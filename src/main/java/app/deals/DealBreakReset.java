/*
 * A single shared DealBreakAction; the private constructor keeps INSTANCE the only one.
 */
package app.deals;

public final class DealBreakReset extends DealBreakAction {
    public static final DealBreakReset INSTANCE = new DealBreakReset();

    private DealBreakReset() {
    }
}
