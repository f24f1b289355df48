package xtralikes

import app.settings4.SessionStore
import kotlinx.coroutines.flow.StateFlow

/** The Xtra Likes (mega-likes) the user has left, seeded from the store, and each change. */
class GetRemainingXtraLikesFlowUseCase(private val sessionStore: SessionStore) {
    operator fun invoke(): StateFlow<Int> = sessionStore.sessionLazy.value.also { flow ->
        if (flow.value == 0) flow.value = sessionStore.getStorage().getLong("remaining_xtra_likes").toInt()
    }
}
