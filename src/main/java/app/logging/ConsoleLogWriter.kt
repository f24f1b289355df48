/*
 * Prints each entry, formatted with its severity and tag, to standard output, and prints any
 * attached throwable's stack trace to standard error.
 */
package app.logging

import co.touchlab.kermit.Severity

class ConsoleLogWriter(
    private val messageStringFormatter: MessageFormatter
) : LogWriter()
{
    override fun write(severity: Severity, message: String, tag: String, throwable: Throwable?) {

        println(messageStringFormatter.formatMessage(severity, tag, message))

        if (throwable != null) {
            throwable.printStackTrace()
        }
    }

}
