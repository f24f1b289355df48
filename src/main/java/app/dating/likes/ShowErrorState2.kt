package app.dating.likes

/**
 * Open-type action carrying the failure behind an error state.
 */
data class ShowErrorState2(val throwable: Throwable) : OpenActionBase()
