/*
 * Undoes a dislike by saving the user back into the repository's user list store as a
 * MATCHING_USER, paired with its createdTime, with replace set to false.
 */
package app.chat

import app.account.LikeRepository
import app.account.LikesRepositoryImpl
import app.events.EventDispatcherBase
import app.entity.CurrentUserKind
import kotlinx.coroutines.CoroutineDispatcher

class RevertDislikeUserUseCase(
    dispatcher: CoroutineDispatcher,
    private val likeRepository: LikeRepository,
) : EventDispatcherBase<RevertDislikeUserParameters, Unit>(dispatcher) {

    override suspend fun process(params: RevertDislikeUserParameters) {
        // Any LikeRepository that is not a LikesRepositoryImpl makes this cast throw
        // ClassCastException.
        val userListStore = (likeRepository as LikesRepositoryImpl).userListStore
        val users = listOf(params.user)
        // The disliked user goes back into the deck's store.
        userListStore.saveUsers(users.map { it to it.createdTime }, CurrentUserKind.MATCHING_USER, replace = false)
    }
}
