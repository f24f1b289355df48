/*
 * Builds at class load a table from each LogLevel ordinal to a switch index: TRACE 1, DEBUG 2,
 * INFO 3, WARN 4, ERROR 5, and 0 for any other constant, since the array starts zeroed.
 */
package app.log;

import logmodel.LogLevel;

public abstract class LogLevelMap {
    public static final int[] ordinals = new int[LogLevel.values().length];

    // Entries missing at runtime are skipped.
    static {
        try {
            ordinals[LogLevel.TRACE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[LogLevel.DEBUG.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[LogLevel.INFO.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[LogLevel.WARN.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[LogLevel.ERROR.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
    }
}
