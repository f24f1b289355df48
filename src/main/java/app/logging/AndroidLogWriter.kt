package app.logging

import android.util.Log
import formatting.ByteCounter

class AndroidLogWriter : LogWriter() {

    private val formatter: MessageFormatter

    private val consoleWriter: ConsoleLogWriter

    init
    {
        // ByteCounter is assigned here, so the cast in write always succeeds.
        formatter = ByteCounter
        consoleWriter = ConsoleLogWriter(formatter)
    }

    override fun write(severity: LogLevel2, message: String, tag: String, throwable: Throwable?) {
        val z = formatter as ByteCounter
        // Only the message is formatted, since Log receives the tag and severity itself.
        val formatted = z.formatMessage(null, null, message)

        try {

            // The three-argument overloads attach the throwable's stack trace to the entry.
            if (throwable == null) {
                when (severity) {
                    LogLevel2.Verbose -> Log.v(tag, formatted)
                    LogLevel2.Debug -> Log.d(tag, formatted)
                    LogLevel2.Info -> Log.i(tag, formatted)
                    LogLevel2.Warn -> Log.w(tag, formatted)
                    LogLevel2.Error -> Log.e(tag, formatted)
                    LogLevel2.Assert -> Log.wtf(tag, formatted)

                }
            } else
            {
                when (severity) {
                    LogLevel2.Verbose -> Log.v(tag, formatted, throwable)
                    LogLevel2.Debug -> Log.d(tag, formatted, throwable)
                    LogLevel2.Info -> Log.i(tag, formatted, throwable)
                    LogLevel2.Warn -> Log.w(tag, formatted, throwable)
                    LogLevel2.Error -> Log.e(tag, formatted, throwable)
                    LogLevel2.Assert -> Log.wtf(tag, formatted, throwable)

                }
            }
        } catch (e: Exception)
        {
            // If any Log call throws, the entry goes to the console instead, formatted with
            // severity and tag.
            consoleWriter.write(severity, message, tag, throwable)
        }
    }


}
