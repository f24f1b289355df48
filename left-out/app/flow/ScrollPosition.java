/*
 * Immutable holder for a single packed long value.
 */
package app.flow;

public final class ScrollPosition extends up.d_2 {
    public final long value;

    public ScrollPosition(long value) {
        this.value = value;
    }
}
