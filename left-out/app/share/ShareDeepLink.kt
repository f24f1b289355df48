package app.share

/** Event emitted when the partner deep link should be shared. */
data class ShareDeepLink(val deepLink: String) : ShareEvent()
