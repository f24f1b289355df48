/*
 * Emits a force-update dialog event that wraps the given progress state on the view model's event
 * flow.
 */
package app.profile

import app.progress.ProgressState

class ForwardToSharedFlow(private val viewModel: MainViewModel, private val value: ProgressState) {
    suspend fun run() {
        viewModel.eventFlow.emit(ShowForceUpdateDialog(value))
    }
}
