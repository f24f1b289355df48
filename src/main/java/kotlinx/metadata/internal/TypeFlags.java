/*
 * Immutable set of type flags with three links to other TypeFlags (outer, abbreviated and flexible
 * upper bound); the constructor takes a mask saying which arguments to swap for defaults, and
 * DEFAULT is built on top of a fully defaulted instance.
 */
package kotlinx.metadata.internal;

public final class TypeFlags {
    public static final TypeFlags DEFAULT;
    public final boolean hasNullableUpperBound;
    public final boolean hasNonNullUpperBound;
    public final boolean isDefinitelyNotNull;
    public final boolean isSuspend;
    public final boolean isInline;
    public final TypeFlags outerType;
    public final boolean isMarkedNullable;
    public final TypeFlags abbreviatedType;
    public final TypeFlags flexibleUpperBound;
    public final boolean isRaw;

    static {
        // Mask 1023 sets all ten bits: both upper-bound flags and isMarkedNullable become true,
        // the other flags false, and all three links null.
        TypeFlags defaults = new TypeFlags(false, false, false, false, false, null, false, null, null, false, 1023);
        // 988 leaves bits 0, 1 and 5 clear, so both upper-bound flags stay false and outerType
        // keeps defaults; bits 7 and 8 then copy defaults into abbreviatedType and
        // flexibleUpperBound, and bit 6 makes isMarkedNullable true.
        DEFAULT = new TypeFlags(false, false, false, false, false, defaults, false, null, null, false, 988);
    }

    public TypeFlags(boolean hasNullableUpperBound, boolean hasNonNullUpperBound, boolean isDefinitelyNotNull,
            boolean isSuspend, boolean isInline, TypeFlags outerType, boolean isMarkedNullable,
            TypeFlags abbreviatedType, TypeFlags flexibleUpperBound, boolean isRaw, int defaultsMask) {
        // Each set bit in defaultsMask replaces the matching argument with its default value
        if ((defaultsMask & 1) != 0) {
            hasNullableUpperBound = true;
        }
        if ((defaultsMask & 2) != 0) {
            hasNonNullUpperBound = true;
        }
        if ((defaultsMask & 4) != 0) {
            isDefinitelyNotNull = false;
        }
        if ((defaultsMask & 8) != 0) {
            isSuspend = false;
        }
        if ((defaultsMask & 0x10) != 0) {
            isInline = false;
        }
        if ((defaultsMask & 0x20) != 0) {
            outerType = null;
        }
        if ((defaultsMask & 0x40) != 0) {
            isMarkedNullable = true;
        }
        if ((defaultsMask & 0x80) != 0) {
            // Runs after the 0x20 step, so a defaulted outerType has already become null and this
            // copy is null too.
            abbreviatedType = outerType;
        }
        if ((defaultsMask & 0x100) != 0) {
            flexibleUpperBound = outerType;
        }
        if ((defaultsMask & 0x200) != 0) {
            isRaw = false;
        }
        this.hasNullableUpperBound = hasNullableUpperBound;
        this.hasNonNullUpperBound = hasNonNullUpperBound;
        this.isDefinitelyNotNull = isDefinitelyNotNull;
        this.isSuspend = isSuspend;
        this.isInline = isInline;
        this.outerType = outerType;
        this.isMarkedNullable = isMarkedNullable;
        this.abbreviatedType = abbreviatedType;
        this.flexibleUpperBound = flexibleUpperBound;
        this.isRaw = isRaw;
    }
}
