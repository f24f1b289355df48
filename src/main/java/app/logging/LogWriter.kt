package app.logging

import co.touchlab.kermit.Severity

/** One destination of log entries (Logcat, the console). */
abstract class LogWriter {
    abstract fun write(severity: Severity, message: String, tag: String, throwable: Throwable?)
}
