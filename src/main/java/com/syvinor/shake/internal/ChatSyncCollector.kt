package com.syvinor.shake.internal

import kotlinx.coroutines.CoroutineScope

// Collects the home view model's tickets flow while the coroutine runs
internal class ChatSyncCollector(
    private val repository: HomeViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Without a tracker this returns at once, and a null flow is skipped too.
        val tracker = repository.ticketsFlowUseCase ?: return
        tracker(Unit).collect(ChatFlowCollector(repository, 0))
    }
}
