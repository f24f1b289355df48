/*
 * Routes each view-model event to a FeedbackCollector built from the navigator and context.
 * collectLatest cancels handling of an event when a newer one arrives.
 */
package app.feedback

import android.content.Context
import app.deals.DatingIntentionsViewModel
import kotlinx.coroutines.flow.collectLatest
import screens.Navigator

suspend fun showFeedbackEffect(
    viewModel: DatingIntentionsViewModel,
    navigator: Navigator,
    context: Context,
) {
    viewModel.events.collectLatest(
        FeedbackCollector(
            navigator = navigator,
            context = context,
        )
    )
}
