/*
 * Collects the view model's shared events with collectLatest, handing each value to a
 * SharedEventAction built from the context and string resolver.
 */
package app.flow

import android.content.Context
import app.share.ShareViewModel
import kotlinx.coroutines.flow.collectLatest
import resources.StringResolver

class FlowObserver(
    private val owner: ShareViewModel,
    private val context: Context,
    private val settings: StringResolver,
) {
    suspend fun observe() {
        val flow = owner.sharedEvents
        flow.collectLatest(
            SharedEventAction(context, settings, null)
        )
    }
}
