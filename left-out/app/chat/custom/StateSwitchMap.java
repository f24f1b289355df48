/*
 * Maps each LoadState ordinal to a case number for switch statements: NONE 1, LOADING 2, ERROR 3,
 * EMPTY 4, CONNECTION_ERROR 5.
 */
package app.chat.custom;

import states.LoadState;

public abstract class StateSwitchMap {
    public static final int[] $SwitchMap$states$LoadState;

    static {
        // Sized from values(); each guarded store means a constant absent at runtime leaves 0
        // instead of failing class setup.
        int[] ordinals = new int[LoadState.values().length];
        try {
            ordinals[LoadState.NONE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[LoadState.LOADING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[LoadState.ERROR.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[LoadState.EMPTY.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[LoadState.CONNECTION_ERROR.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$states$LoadState = ordinals;
    }
}
