/*
 * Collects the view model's events with collectLatest and hands each one to a
 * BroadcastInternalScope built from the navigator and context, so a new event cancels handling of
 * the previous one if it is still running.
 */
package app.core.sync

import android.content.Context
import app.dating.likes.DatingIntentionsLikeFilterViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import screens.Navigator

internal class LatestFlowCollector(
    private val host: DatingIntentionsLikeFilterViewModel,
    private val settings: Navigator,
    private val context: Context
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val events = host.events
        val b0 = BroadcastInternalScope(settings, context)
        events.collectLatest(b0)
    }
}
