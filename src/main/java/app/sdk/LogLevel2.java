/*
 * Ranks log levels by integer order from VERBOSE at 2 upward, and NONE's Integer.MAX_VALUE
 * outranks every level.
 */
package app.sdk;

public enum LogLevel2 {
    VERBOSE(2),
    DEBUG(3),
    INFO(4),
    WARN(5),
    ERROR(6),
    NONE(Integer.MAX_VALUE);

    private final int order;

    LogLevel2(int intLevel) {
        order = intLevel;
    }

    public final int getOrder$sendbird_release() {
        return order;
    }
}
