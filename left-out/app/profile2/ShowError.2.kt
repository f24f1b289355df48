package app.profile2

/**
 * Screen effect carrying the failure to show as an error.
 */
data class ShowError(val throwable: Throwable) : ScreenEffect()
