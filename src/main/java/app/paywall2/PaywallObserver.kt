/*
 * Suspends while collecting the view model's event flow and runs each event through a new
 * PurchaseEffect.
 */
package app.paywall2

import android.content.Context
import app.profile.PremiumViewModel
import app.strings.StringResolver
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collectLatest

internal class PaywallObserver(
    private val viewModel: PremiumViewModel,
    private val context: Context,
    private val stringResolver: StringResolver,
) {
    suspend fun observe() {
        // collectLatest cancels an unfinished effect when a newer event arrives.
        viewModel.eventFlow.asSharedFlow().collectLatest {
            PurchaseEffect(context, stringResolver)(it)
        }
    }
}
