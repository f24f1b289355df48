package app.share

/** Event emitted when an error should be shown. */
data class ShowError(val throwable: Throwable) : ShareEvent()
