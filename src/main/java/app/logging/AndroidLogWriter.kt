/*
 * Writes each entry to the Android system log through the Log method that matches its severity,
 * passing any throwable along. If a Log call throws, the entry goes to a ConsoleLogWriter instead,
 * which shares the same formatter.
 */
package app.logging

import co.touchlab.kermit.Severity
import android.util.Log
import formatting.DefaultFormatter

class AndroidLogWriter : LogWriter() {

    private val formatter: MessageFormatter

    private val consoleWriter: ConsoleLogWriter

    init
    {
        formatter = DefaultFormatter
        consoleWriter = ConsoleLogWriter(formatter)
    }

    override fun write(severity: Severity, message: String, tag: String, throwable: Throwable?) {
        // Severity and tag are kept out of the formatted text because the chosen Log method and
        // its tag argument carry them.
        val formatted = formatter.formatMessage(null, null, message)

        try {

            if (throwable == null) {
                when (severity) {
                    Severity.Verbose -> Log.v(tag, formatted)
                    Severity.Debug -> Log.d(tag, formatted)
                    Severity.Info -> Log.i(tag, formatted)
                    Severity.Warn -> Log.w(tag, formatted)
                    Severity.Error -> Log.e(tag, formatted)
                    Severity.Assert -> Log.wtf(tag, formatted)

                }
            } else
            {
                when (severity) {
                    Severity.Verbose -> Log.v(tag, formatted, throwable)
                    Severity.Debug -> Log.d(tag, formatted, throwable)
                    Severity.Info -> Log.i(tag, formatted, throwable)
                    Severity.Warn -> Log.w(tag, formatted, throwable)
                    Severity.Error -> Log.e(tag, formatted, throwable)
                    Severity.Assert -> Log.wtf(tag, formatted, throwable)

                }
            }
        } catch (e: Exception)
        {
            // The unformatted message is passed because the console writer formats it again,
            // adding severity and tag. A failure inside that call is not caught here.
            consoleWriter.write(severity, message, tag, throwable)
        }
    }


}
