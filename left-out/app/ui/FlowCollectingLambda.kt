/*
 * A suspend function object that collects DatingIntentionViewModel's effects and hands each one to
 * a BroadcastInternalScope built from the navigator and the application context.
 */
package app.ui

import android.content.Context
import app.norvenex.DatingIntentionViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import screens.Navigator

public class FlowCollectingLambda(
    private val model: DatingIntentionViewModel,
    private val request: Navigator,
    private val appContext: Context,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // collectLatest cancels work on an older effect when a newer one arrives.
        model.effects.collectLatest(
            BroadcastInternalScope(
                request = request,
                appContext = appContext,
            ),
        )
    }
}
