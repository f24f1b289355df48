/*
 * Suspends while collecting the owner's events with collectLatest, passing each value to a
 * BroadcastInternalScope built from the main view model, navigator and context.
 */
package app.events

import android.content.Context
import app.profile.LikeFiltersViewModel
import app.profile.MainViewModel
import kotlinx.coroutines.flow.collectLatest
import screens.Navigator

class LatestFlowCollector(
    private val owner: LikeFiltersViewModel,
    private val source: MainViewModel,
    private val callback: Navigator,
    private val context: Context
) {
    suspend fun collect() {
        owner.events.collectLatest(
            BroadcastInternalScope(source, callback, context)
        )
    }
}
