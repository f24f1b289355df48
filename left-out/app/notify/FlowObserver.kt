package app.notify

import android.content.Context
import app.profile.CustomLocationViewModel
import kotlinx.coroutines.flow.collectLatest
import screens.d_2

// fun to collect events from the holder and dispatch
suspend fun FlowObserver(
    stateHolder: CustomLocationViewModel,
    navigator: d_2,
    context: Context
) {
    val logic = ErrorHandlingCollector(navigator, context)
    // collectLatest cancels a handler that is still running once a newer event arrives. This
    // suspends until the flow ends or is cancelled.
    stateHolder.events.collectLatest { latest ->
        logic.handle(latest)
    }
}
