package hashing

/** Hash codes built from several values, null-safe (the chat SDK copy's equals/hashCode helper). */
object HashUtils {
    @JvmStatic
    fun hashOf(vararg values: Any?): Int = values.contentHashCode()
}
