/*
 * Closed float interval start..end with value semantics. It is empty when start is greater than
 * end or either bound is NaN, and empty ranges all count as equal and all hash to -1.
 */
package app.util.range;

public final class FloatRange {

    public final float start;

    public final float end;

    public FloatRange(float start, float end) {
        this.start = start;
        this.end = end;
    }

    // Compares two numeric values as floats
    public static boolean isLessOrEqual(Comparable first, Comparable second) {
        return ((Number) first).floatValue() <= ((Number) second).floatValue();
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof FloatRange) {
            // Two empty ranges are equal whatever their bounds, so 3..1 equals 5..2. Otherwise
            // both bounds must match by ==.
            if (!isEmpty() || !((FloatRange) other).isEmpty()) {
                FloatRange that = (FloatRange) other;
                return this.start == (float) that.start && this.end == (float) that.end;
            }
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        if (isEmpty()) {
            return -1;
        }

        int result = Float.hashCode(this.start);
        result = (31 * result) + Float.hashCode(this.end);
        return result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(this.start).append("..").append(this.end);
        return builder.toString();
    }

    public final Comparable getEndInclusive() {
        return this.end;
    }

    public final Comparable getStart() {
        return this.start;
    }

    /**
     * This is written as a negation so that a NaN bound, which makes start <= end false, counts as
     * empty.
     */
    public final boolean isEmpty() {
        return !(this.start <= this.end);
    }
}
