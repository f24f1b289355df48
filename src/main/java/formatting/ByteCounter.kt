package formatting

import app.logging.LogLevel2
import app.logging.MessageFormatter

/**
 * The default log line formatter: "Severity: (tag) message", each part left out when absent or
 * empty.
 */
object ByteCounter : MessageFormatter {
    override fun formatMessage(severity: LogLevel2?, tag: String?, message: String): String {
        val sb = StringBuilder()
        if (severity != null) sb.append(severity.name).append(": ")
        if (!tag.isNullOrEmpty()) sb.append('(').append(tag).append(") ")
        sb.append(message)
        return sb.toString()
    }
}
