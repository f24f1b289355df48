package formatting

import co.touchlab.kermit.Severity
import app.logging.MessageFormatter

/**
 * The default log line formatter: "Severity: (tag) message", each part left out when absent or
 * empty.
 */
object DefaultFormatter : MessageFormatter {
    override fun formatMessage(severity: Severity?, tag: String?, message: String): String {
        val sb = StringBuilder()
        if (severity != null) sb.append(severity.name).append(": ")
        if (!tag.isNullOrEmpty()) sb.append('(').append(tag).append(") ")
        sb.append(message)
        return sb.toString()
    }
}
