/*
 * Collects the search settings view model's event flow and hands each event to one
 * ActionEventHandler, built once per observe call from this object's navigator, context and
 * states.
 */
package app.navigation

import android.content.Context
import androidx.compose.runtime.MutableState
import app.profile.SearchSettingsViewModel
import kotlinx.coroutines.flow.collectLatest
import screens.Navigator

class ObserveEventFlow(
    private val viewModel: SearchSettingsViewModel,
    private val navigator: Navigator,
    private val context: Context,
    private val loadingState: MutableState<Boolean?>,
    private val successState: MutableState<Boolean?>
) {
    suspend fun observe(): Unit {
        // collectLatest cancels a handler call still running when a newer event arrives, and
        // observe suspends until the flow completes or its coroutine is cancelled.
        viewModel.eventFlow.collectLatest(
            ActionEventHandler(
                navigator = navigator,
                context = context,
                successState = loadingState,
                errorState = successState
            )::invoke
        )
    }
}
