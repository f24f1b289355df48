/*
 * Collects the view model's reportEvents as a shared flow and passes each event to a newly built
 * ReportSubmitEffect. collectLatest cancels handling of an earlier event when a newer one arrives.
 * A shared flow never completes, so collect returns only through cancellation.
 */
package app.filter.sheet

import android.content.Context
import app.profile.UserProfileViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.asSharedFlow

internal class ReportStateCollector(
    private val context: Context,
    private val onDismiss: () -> Unit,
    private val onSubmit: (String, String) -> Unit,
    private val viewModel: UserProfileViewModel,
    ) {
    suspend fun collect() {
        viewModel.reportEvents.asSharedFlow().collectLatest { event ->
            ReportSubmitEffect(
                context = context,
                onDismiss = onDismiss,
                onSubmit = onSubmit,
                viewModel = viewModel,
            ).handle(event)
        }
    }
}
