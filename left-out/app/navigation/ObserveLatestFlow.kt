/*
 * Collects the events flow of DatingCompositionsViewModel and passes each event to the invoke of
 * one DbConnection, built from the navigator, context and string resolver.
 */
package app.navigation

import android.content.Context
import app.profile.DatingCompositionsViewModel
import app.resolve.StringResolver
import kotlinx.coroutines.flow.collectLatest
import screens.Navigator

class ObserveLatestFlow(
    private val viewModel: DatingCompositionsViewModel,
    private val navigator: Navigator,
    private val context: Context,
    private val store: StringResolver
) {
    suspend fun observe(): Unit {
        // A newer event cancels the handler call still running for the previous one.
        viewModel.events.collectLatest(
            DbConnection(
                navigator = navigator,
                context = context,
                store = store
            )::invoke
        )
    }
}
