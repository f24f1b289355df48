package com.syvinor.shake.internal

import collectors.ViewModelFlowCollector
import kotlinx.coroutines.CoroutineScope

// Collects the view model's change flow while the coroutine runs
class ReportFlowCollector(
    private val reportRepository: TicketDetailViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val tracker = reportRepository.callbacks ?: return
        // If there are no callbacks, or execute() returns no flow, nothing is collected and the
        // coroutine ends.
        tracker.execute()?.collect(ViewModelFlowCollector(reportRepository, 3))
    }
}
