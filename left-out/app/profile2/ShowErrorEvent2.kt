package app.profile2

/**
 * View event wrapping the throwable of a failed operation.
 */
data class ShowError(val throwable: Throwable) : ViewEvent()
