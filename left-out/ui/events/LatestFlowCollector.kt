package ui.events

import android.content.Context
import app.deals.SexualityViewModel
import screens.Navigator
import kotlinx.coroutines.flow.collectLatest

/**
 * Collects [target]'s events with [LatestCollector]; a handler that is still running
 * is cancelled when a newer event arrives.
 */
class LatestFlowCollector(
    val target: SexualityViewModel,
    val navigator: Navigator,
    val appContext: Context
) {
    suspend fun run() {
        // collectLatest suspends until the flow completes or the calling coroutine is cancelled.
        target.events.collectLatest(LatestCollector(navigator, appContext, null))
    }
}
