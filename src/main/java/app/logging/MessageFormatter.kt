package app.logging

/** Turns severity, tag and message into one line of text. */
interface MessageFormatter {
    fun formatMessage(severity: LogLevel2?, tag: String?, message: String): String
}
