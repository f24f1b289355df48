package app.logging

/**
 * Where log entries go ([logWriters]) and the lowest level written ([level]); callers read the
 * level as [minSeverity] or [minLevel].
 */
interface LogConfig {
    var level: LogLevel2
    var logWriters: List<LogWriter>

    val minSeverity: LogLevel2 get() = level
    val minLevel: LogLevel2 get() = level
}
