package com.syvinor.shake.internal

import kotlinx.coroutines.CoroutineScope

// Collects the chat view model's sync flow while the coroutine runs
class ChatSyncCollector(
    private val repository: ChatViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Without a tracker this returns at once, and a null flow is skipped too.
        val tracker = repository.tracker ?: return
        tracker.execute()?.collect(ChatFlowCollector(repository, 0))
    }
}
