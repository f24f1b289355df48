package enumutil

import app.channel.ChannelType

/**
 * Declaration order of ChannelType decides which entry wins when several match.
 */
object EnumLookup {

    /**
     * Returns the first [ChannelType] whose value matches [value], or null if none does.
     */
    fun findByValue(value: String): ChannelType? =
        ChannelType.values().find { it.value == value }
}
