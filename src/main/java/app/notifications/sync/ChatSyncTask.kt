package app.notifications.sync

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/** Launched in [scope]: refreshes what [path] leads to, then runs [onSyncFinished] (which posts) on the main thread. */
class ChatSyncTask(
    private val scope: ChatSyncScope,
    private val path: String?,
    private val onSyncFinished: () -> Unit,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        scope.refresh(path)
        withContext(Dispatchers.Main) { onSyncFinished() }
    }
}
