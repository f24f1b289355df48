package app.screens

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/** A confirm dialog, confirmed when the screen it opened returns RESULT_OK (ActionLambda kind 8). */
class ConfirmDialogState {
    private val isConfirmed = MutableStateFlow(false)
    val confirmed = isConfirmed.asStateFlow()

    fun onConfirmed() {
        isConfirmed.value = true
    }
}
