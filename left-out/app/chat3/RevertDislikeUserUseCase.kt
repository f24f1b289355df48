package app.chat3

import app.account.LikeRepository
import app.account.LikesRepositoryImpl
import app.data.interest.RestoreUsersTask
import app.events4.EventDispatcherBase
import kotlinx.coroutines.CoroutineDispatcher
import tasks.ComposeErrors

class RevertDislikeUserUseCase(
    dispatcher: CoroutineDispatcher,
    private val likeRepository: LikeRepository,
) : EventDispatcherBase<RevertDislikeUserParameters, Unit>(dispatcher) {

    override suspend fun process(params: RevertDislikeUserParameters) {
        // Only works when likeRepository is a LikesRepositoryImpl; otherwise this throws
        // ClassCastException.
        val userListStore = (likeRepository as LikesRepositoryImpl).userListStore
        val users = listOf(params.user)
        // The task runs in the store's scope, not the caller's.
        ComposeErrors.launch(userListStore.scope(), RestoreUsersTask(users, userListStore))
    }
}
