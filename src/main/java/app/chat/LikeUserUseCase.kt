package app.chat

import app.account.LikeRepository
import app.events.EventDispatcherBase
import kotlinx.coroutines.CoroutineDispatcher

class LikeUserUseCase(
    dispatcher: CoroutineDispatcher,
    private val likeRepository: LikeRepository,
) : EventDispatcherBase<LikeUserParameters, Boolean>(dispatcher) {

    /**
     * Returns the repository's result unchanged: true when the like made a match. Errors (such as
     * the swipe or mega-like limit) reach the caller as a failed Result of run().
     */
    override suspend fun process(params: LikeUserParameters): Boolean {
        return likeRepository.like(
            partnerUserId = params.userId,
            isSuperLike = params.isMegaLike,
        )
    }
}
