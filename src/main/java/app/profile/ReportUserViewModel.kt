/*
 * Drives the report-user screen. Intents update a single state flow, while one-off effects such as
 * errors and back navigation go out through a shared flow. InitializeReport and
 * OnReportValueChanged fill in the user, the reason and the text. Submit then sends these through
 * the use case and sets the loading flag around the call. Reported and Dismiss both navigate back
 * and differ only in the flag passed.
 */
package app.profile

import app.base.BaseViewModel
import app.partner.ReportUserParameters
import app.partner.ReportUserUseCase
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

internal class ReportUserViewModel(
    private val reportUserUseCase: ReportUserUseCase,
) : BaseViewModel<EventMarker>() {
    /**
     * Built with no replay, so effects emitted while nothing collects are dropped, not kept.
     */
    private val effects = MutableSharedFlow<PhotoEffect>()
    val effectFlow = effects
    private val mutableState = MutableStateFlow(ReportProfileState.empty)
    val state = mutableState.asStateFlow()

    override suspend fun handleIntent(event: EventMarker) {
        when (event) {
            is InitializeReport -> mutableState.update {
                it.copy(
                    userId = event.userId,
                    reportReason = event.reason,
                )
            }
            is OnReportValueChanged -> mutableState.update {
                it.copy(
                    report = event.report,
                )
            }
            ReportEventType.Submit -> {
                // Nothing to submit while the report text is blank
                val currentState = state.value
                if (currentState.report.isBlank()) return

                mutableState.update {
                    it.copy(
                        isLoading = true,
                    )
                }
                val params = ReportUserParameters(
                    userId = currentState.userId,
                    reason = currentState.reportReason,
                    explanation = currentState.report,
                )

                // Loading is cleared on both paths. Only success shows the dialog, and failure
                // also emits the error as an effect.
                reportUserUseCase.run(params).fold(
                    onSuccess = {
                        mutableState.update {
                            it.copy(
                                showSuccessReportDialog = true,
                                isLoading = false,
                            )
                        }
                    },
                    onFailure = { error ->
                        mutableState.update {
                            it.copy(
                                isLoading = false,
                            )
                        }
                        effects.emit(ShowReportError(error))
                    }
                )
            }
            ReportEventType.Reported -> {
                mutableState.update {
                    it.copy(
                        showSuccessReportDialog = false,
                    )
                }
                // Sends GoBack(true) after a completed report, while Dismiss sends GoBack(false).
                effects.emit(GoBack(true))
            }
            ReportEventType.Dismiss -> {
                effects.emit(GoBack(false))
            }
            else -> {}
        }
    }
}
