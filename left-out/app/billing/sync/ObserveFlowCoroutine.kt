/*
 * Forwards each item from the view model's events to broadcastInternalScope; collectLatest cancels
 * an unfinished call when a newer item arrives.
 */
package app.billing.sync

import android.content.Context
import app.profile.SearchProfileViewModel
import compose.runtime.e1_2
import kotlinx.coroutines.flow.collectLatest
import screens.Navigator

/**
 * Suspends until the events flow completes or the caller is cancelled.
 */
internal suspend fun observeFlowCoroutine(
    source: SearchProfileViewModel,
    syncClient: Navigator,
    context: Context,
    collector: e1_2<*>
) = source.events.collectLatest(
    action = { item ->
        broadcastInternalScope(syncClient, context, collector, item)
    }
)
