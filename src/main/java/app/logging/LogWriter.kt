package app.logging

/** One destination of log entries (Logcat, the console). */
abstract class LogWriter {
    abstract fun write(severity: LogLevel2, message: String, tag: String, throwable: Throwable?)
}
