package app.logging

import co.touchlab.kermit.Severity

/**
 * Where log entries go ([logWriters]) and the lowest level written ([level]); callers read the
 * level as [minSeverity] or [minLevel].
 */
interface LogConfig {
    var level: Severity
    var logWriters: List<LogWriter>

    val minSeverity: Severity get() = level
    val minLevel: Severity get() = level
}
