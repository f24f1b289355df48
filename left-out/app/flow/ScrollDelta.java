/*
 * Immutable holder for a single packed long value.
 */
package app.flow;

public final class ScrollDelta extends up.d_2 {
    public final long value;

    public ScrollDelta(long value) {
        this.value = value;
    }
}
