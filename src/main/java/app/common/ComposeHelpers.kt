package app.common

object ComposeHelpers {
    /** A link without its scheme ("nymph://invite-partner/1" is "invite-partner/1"); "" for none. */
    fun stripScheme(url: String?): String = url.orEmpty().substringAfter("://")
}
