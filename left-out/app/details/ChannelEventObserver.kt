/*
 * Collects the chat tab view model's navigation events and hands each one to a new
 * ChannelNavigationCollector bound to the given context.
 */
package app.details

import android.content.Context
import app.chat.ChatTabViewModel
import app.chat.NavigationEvent
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collectLatest

class ChannelEventObserver(private val viewModel: ChatTabViewModel, private val context: Context) {
    suspend fun observe() {
        val sharedFlow: SharedFlow<NavigationEvent> = viewModel.events.asSharedFlow()
        // collectLatest cancels handling of an older event once a newer one arrives, but emit does
        // not suspend.
        sharedFlow.collectLatest { value: NavigationEvent ->
            ChannelNavigationCollector(context).emit(value)
        }
    }
}
