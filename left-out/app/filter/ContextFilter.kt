/*
 * Holds an ordered chain of nullable string transforms built from SwitchFunction steps, ending
 * with a step that returns null for host, device, source or service and passes other keys through
 * unchanged.
 */
package app.filter

import image.state.SwitchFunction
import wd.InternalLogger

class ContextFilter(private val internalLogger: InternalLogger) : LogFilter {

    companion object {

        private val ALLOWED_KEYS = setOf("host", "device", "source", "service")
    }

    private val filters = listOf<(String) -> String?>(
        SwitchFunction.LOWERCASE_LOCALE,
        SwitchFunction.LOWERCASE_IF_LETTER,
        SwitchFunction.SANITIZE_NAME,
        SwitchFunction.STRIP_AFTER_COLON,
        SwitchFunction.TRUNCATE,
        { key -> key.takeIf { !ALLOWED_KEYS.contains(it) } }
    )

}
