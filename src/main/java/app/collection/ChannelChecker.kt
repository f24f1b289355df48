package app.collection

/** How a message collection's init treats the cached messages once the server answers. */
enum class ChannelChecker {
    /** The cached messages are shown first, then replaced by the server's. */
    CACHE_AND_REPLACE_BY_API,
}
