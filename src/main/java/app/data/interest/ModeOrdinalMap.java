/*
 * Builds a lookup table once, in a static initializer, indexed by LikeState ordinal.
 */
package app.data.interest;

import app.swipe.LikeState;

/**
 * Maps LikeState ordinals to switch cases 1 to 4. Any status not listed keeps 0.
 */
public abstract class ModeOrdinalMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // The array is sized from values().length, so every ordinal is a valid index.
        int[] iArr = new int[LikeState.values().length];
        // Each catch lets one constant that is absent at run time leave its slot unset, while the
        // remaining assignments still run.
        try {
            iArr[LikeState.superliked.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            iArr[LikeState.liked.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            iArr[LikeState.matched.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            iArr[LikeState.unknown.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
        $EnumSwitchMapping$0 = iArr;
    }
}
