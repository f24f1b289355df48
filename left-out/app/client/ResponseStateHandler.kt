/*
 * Checks a response in two steps. First, an error-code header can become a thrown exception. Then,
 * when a state holder is given, the state and message headers are mapped to a progress state that
 * is emitted on the settings holder's updateStatus.
 */
package app.client

import app.settings.SettingsStateHolder
import app.progress.CompletedState
import app.progress.InProgressState
import app.progress.NoState
import i30.ErrorFactory
import app.state.AppStateRepository
import app.state.StateKeys
import app.state.StateValues

class ResponseStateHandler(
    private val response: fs.c_2,
    private val stateHolder: AppStateRepository?
) {

    suspend fun handle() {
        if (response.j().a !in 200..299) {
            val nymphError = response.a()["X-Nymph-Error-Code"]?.toIntOrNull()
            val errorMessage = response.a()["X-Nymph-Error-Message"]

            // If j().a is outside 200..299 but the code header is missing or not an integer, such
            // as "abc", nothing is thrown and state handling still runs.
            if (nymphError != null) {
                throw ErrorFactory.create(nymphError, errorMessage)
            }
        }

        if (stateHolder != null) {
            val stateStr = response.a()[StateKeys.State.key]
            val message = response.a()[StateKeys.Message.key]

            val newState = when (stateStr) {
                StateValues.InProgress.state -> InProgressState(message)
                StateValues.Completed.state -> CompletedState(message)
                else -> NoState
            }

            // The cast requires appStateDelegate to be a SettingsStateHolder and throws
            // ClassCastException otherwise.
            val settingsStateHolder = stateHolder.appStateDelegate as SettingsStateHolder
            // Only a completed state writes the marker under forceUpdateKey, and it does so before
            // the emit, so collectors already see the stored value.
            if (newState is CompletedState) {
                val settingsStore = settingsStateHolder.settingsStore
                settingsStore.settings.value.putString(settingsStore.forceUpdateKey, StateValues.Completed.state)
            }

            settingsStateHolder.updateStatus.emit(newState)
        }
    }
}
