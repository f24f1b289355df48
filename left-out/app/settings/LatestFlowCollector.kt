/*
 * Listens to NotificationSettingsViewModel events and passes NavigateToContactMethod to the
 * Navigator with its hierarchy and the stored context. Other events are ignored.
 */
package app.settings

import android.content.Context
import app.profile.NotificationSettingsViewModel
import kotlinx.coroutines.flow.collectLatest
import screens.Navigator

class LatestFlowCollector(
    private val viewModel: NotificationSettingsViewModel,
    private val profile: Navigator,
    private val context: Context,
) {

    suspend fun collect() {
        // collectLatest cancels an unfinished handler when a newer event arrives.
        viewModel.events.collectLatest { event ->
            when (event) {
                is AppEvent.NavigateToContactMethod -> {
                    profile.navigate(event.hierarchy, context)
                }
            }
        }
    }
}
