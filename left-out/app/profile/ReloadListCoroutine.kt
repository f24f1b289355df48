/*
 * Loads report reasons, appends currentUserId to them and stores the list in state; a failure goes
 * to emitError.
 */
package app.profile

import app.usecase.runInDispatcher
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.update

private suspend fun MatchingViewModel.reloadList() {
	runInDispatcher(useCase = getReportReasonsUseCase, parameters = false)
		.onSuccess { reportReasons ->
			val listToAdd = ArrayList(reportReasons).apply {
				// Copying into a new ArrayList first leaves the list returned by the use case
				// unchanged.
				add(currentUserId)
			}.toImmutableList()
			mutableState.update { it.copy(reportReasons = listToAdd) }
		}.onFailure {
			emitError(it)
		}
}
