/*
 * Walks ints from start to end inclusive in steps of step. hasMore records whether end itself
 * still has to be returned.
 */
package app.util.range;

import java.util.NoSuchElementException;

import collections.ErrorEffectBase;

public final class IntRangeIterator extends ErrorEffectBase {

    public final int step;

    public final int end;

    public boolean hasMore;

    public int next;

    public IntRangeIterator(int start, int end, int step) {
        this.step = step;
        this.end = end;

        // The range is empty when start lies past end in the step's direction; (5, 1, 1) is empty
        // and sets next to end.
        boolean shouldIterate = step > 0 ? start <= end : start >= end;
        this.hasMore = shouldIterate;
        this.next = shouldIterate ? start : end;
    }

    @Override
    public int nextInt() {
        int current = this.next;
        // Iteration stops only when next hits end exactly, so end must be reachable by whole
        // steps; (0, 4, 2) yields 0, 2, 4.
        if (current == this.end) {
            if (this.hasMore) {
                this.hasMore = false;
            } else {
                throw new NoSuchElementException();
            }
        } else {
            this.next = current + this.step;
        }
        return current;
    }

    @Override
    public boolean hasNext() {
        return this.hasMore;
    }
}
