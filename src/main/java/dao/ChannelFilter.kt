package dao

/** The local cache's channel table. */
internal interface ChannelFilter {
    /** Removes every cached channel. */
    fun clear()
}
