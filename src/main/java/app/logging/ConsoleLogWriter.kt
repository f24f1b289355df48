package app.logging

import co.touchlab.kermit.Severity
import formatting.ByteCounter

class ConsoleLogWriter(
    private val messageStringFormatter: MessageFormatter
) : LogWriter()
{
    override fun write(severity: Severity, message: String, tag: String, throwable: Throwable?) {

        // Throws ClassCastException unless the formatter passed in is ByteCounter.
        val z = messageStringFormatter as ByteCounter
        println(z.formatMessage(severity, tag, message))

        // The stack trace goes to standard error, after the formatted line.
        if (throwable != null) {
            throwable.printStackTrace()
        }
    }

}
