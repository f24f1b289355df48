package app.report

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.partner.ReportUserParameters
import app.partner.ReportUserUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/** A report: the chosen reason (ActionLambda kind 6), then the text sent with it (kind 7). */
class ReportViewModel(private val reportUserUseCase: ReportUserUseCase) : ViewModel() {
    private val selectedReason = MutableStateFlow<String?>(null)
    val reason = selectedReason.asStateFlow()
    private val reportResult = MutableStateFlow<Result<Unit?>?>(null)
    val result = reportResult.asStateFlow()

    fun onEvent(event: Any) {
        when (event) {
            is OnReasonSelected -> selectedReason.value = event.reason
            is OnReportSubmitted -> viewModelScope.launch {
                // Sent without a chosen reason, the report goes with an empty one.
                val parameters = ReportUserParameters(event.userId, selectedReason.value.orEmpty(), event.text)
                reportResult.value = reportUserUseCase.run(parameters)
            }
        }
    }
}
