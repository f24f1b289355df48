/*
 * Forwards the view model's effects to a FlowCollectorEffect built from the navigator and context.
 */
package app.ui.screens

import android.content.Context
import app.dating.likes.LikesFiltersViewModel
import screens.Navigator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class FlowCollectorCoroutine(
    private val collector: LikesFiltersViewModel,
    private val effect: Navigator,
    private val context: Context,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // collectLatest cancels unfinished handling of an effect when a newer one arrives.
        collector.effects.collectLatest(
            FlowCollectorEffect(effect, context, null),
        )
    }
}
