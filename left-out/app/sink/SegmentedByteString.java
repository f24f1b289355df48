/*
 * Exposes an array of ByteString segments as a random-access list, with a parallel int directory
 * stored alongside; size and get read the segments array directly, and contains, indexOf and
 * lastIndexOf screen out non-ByteString arguments before the base search.
 */
package app.sink;

import java.util.RandomAccess;

import collections.AbstractList;

public final class SegmentedByteString extends AbstractList implements RandomAccess {
    public static final int serialVersionUID;
    public final ByteString[] segments;
    public final int[] directory;

    static {
        serialVersionUID = 0;
    }

    public SegmentedByteString(ByteString[] segments, int[] directory) {
        this.segments = segments;
        this.directory = directory;
    }

    @Override
    public final boolean contains(Object obj) {
        // Any other type answers false at once, without entering the base class search.
        if (!(obj instanceof ByteString)) {
            return false;
        }
        return super.contains((ByteString) obj);
    }

    @Override
    public final Object get(int i) {
        return this.segments[i];
    }

    @Override
    public final int getSize() {
        return this.segments.length;
    }

    @Override
    public final int indexOf(Object obj) {
        // Non-ByteString arguments get -1, the not-found result.
        if (!(obj instanceof ByteString)) {
            return -1;
        }
        return super.indexOf((ByteString) obj);
    }

    @Override
    public final int lastIndexOf(Object obj) {
        if (!(obj instanceof ByteString)) {
            return -1;
        }
        return super.lastIndexOf((ByteString) obj);
    }
}
