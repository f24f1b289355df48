package app.profile

/**
 * View event wrapping the throwable of a failed operation.
 */
data class ShowErrorEvent2(val error: Throwable) : ViewEvent()
