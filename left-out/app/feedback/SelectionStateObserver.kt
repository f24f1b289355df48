/*
 * Collects the view model's events while the calling coroutine runs, handling each one with a
 * CommandHolder built from the navigator and context.
 */
package app.feedback

import android.content.Context
import app.profile.MyLikesViewModel
import kotlinx.coroutines.flow.collectLatest
import screens.Navigator

class SelectionStateObserver(
    private val viewModel: MyLikesViewModel,
    private val navigator: Navigator,
    private val context: Context
) {
    suspend operator fun invoke() {
        // collectLatest cancels the handling of an earlier event when a newer one arrives.
        return viewModel.events
            .collectLatest(
                CommandHolder(channel = navigator, context = context)
            )
    }
}
