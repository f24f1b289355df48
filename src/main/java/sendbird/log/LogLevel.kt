package sendbird.log

/**
 * Chat SDK log levels. A level prints when its order is at least SendbirdLog.logLevel's order;
 * DEV and INTERNAL sit below VERBOSE so they print only when explicitly enabled.
 */
enum class LogLevel(val order: Int) {
    INTERNAL(0),
    DEV(1),
    VERBOSE(2),
    DEBUG(3),
    INFO(4),
    WARN(5),
    ERROR(6),
    NONE(Int.MAX_VALUE)
}
