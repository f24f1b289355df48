package app.ui.compose

/** toString and key helpers: append a value and a closing character to a builder, or join two strings. */
object CursorUtil {
    @JvmStatic
    fun buildToString(sb: StringBuilder, value: Any?, end: Char): String = sb.append(value).append(end).toString()

    @JvmStatic
    fun appendMapChar(sb: StringBuilder, map: Map<*, *>?, end: Char): String = buildToString(sb, map, end)

    @JvmStatic
    fun concatStrings(prefix: String, value: Any?): String = prefix + value
}
