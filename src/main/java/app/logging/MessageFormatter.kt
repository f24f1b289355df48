package app.logging

import co.touchlab.kermit.Severity

/** Turns severity, tag and message into one line of text. */
interface MessageFormatter {
    fun formatMessage(severity: Severity?, tag: String?, message: String): String
}
