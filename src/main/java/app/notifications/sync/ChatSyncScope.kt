package app.notifications.sync

import app.account.LikeRepository
import co.touchlab.kermit.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

/**
 * The scope notifications are prepared in: before one is posted, the data its path leads to is
 * loaded again ("likes…" the likes, "matches…" and "chat/…" the matches and their chats), so a tap
 * shows it up to date.
 */
class ChatSyncScope(private val likeRepository: LikeRepository) : CoroutineScope {
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.IO

    /** A failed load is logged; the notification is shown anyway. */
    suspend fun refresh(path: String?) {
        try {
            when {
                path == null -> Unit
                path.startsWith("likes") -> likeRepository.loadLikes()
                path.startsWith("matches") || path.startsWith("chat") -> likeRepository.loadMatches()
            }
        } catch (e: Exception) {
            Logger.w("Notifications: refresh for $path failed: ${e.message}")
        }
    }
}
