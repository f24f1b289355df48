package app.chat

import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.update

/**
 * On success, userIdFlow's current value is appended to the loaded list; a failure emits
 * ShowErrorEffect.
 */
suspend fun ChatChannelViewModel.loadReportReasonsJob() {
    nomenclatureToggle(false)
        .fold(onSuccess = {
            val mutable = it.toMutableList()
            mutable.add(userIdFlow.value)
            chatState.update {
                it.copy(
                    reportReasons = mutable.toImmutableList(),
                )
            }
        }, onFailure = {
            effects.emit(ShowErrorEffect(it))
        })
}
