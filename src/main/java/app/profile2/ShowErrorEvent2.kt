package app.profile2

/**
 * View event wrapping the throwable of a failed operation.
 */
data class ShowErrorEvent2(val error: Throwable) : ViewEvent()
