/*
 * Long version of the stepped inclusive range iterator. next advances by step until it equals end,
 * and hasMore then lets end be returned once.
 */
package app.util.range;

import java.util.NoSuchElementException;

import collections.LongIteratorBase;

public final class LongRangeIterator extends LongIteratorBase {

    public final long step;
    public final long end;
    public boolean hasMore;

    public long next;

    public LongRangeIterator(long start, long end, long step) {
        this.step = step;
        this.end = end;

        // A negative step counts down, so start must be at least end; (1, 5, -1) is empty.
        boolean shouldIterate = step > 0L ? start <= end : start >= end;
        this.hasMore = shouldIterate;
        this.next = shouldIterate ? start : end;
    }

    @Override
    public long nextLong() {
        long current = this.next;
        // With (10, 0, -5) the calls return 10, 5 and 0, and a fourth call throws
        // NoSuchElementException.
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
