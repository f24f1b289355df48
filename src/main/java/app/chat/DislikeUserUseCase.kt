/*
 * Records a dislike by passing the parameters' user id to LikeRepository.dislike as partnerUserId;
 * the result is Unit.
 */
package app.chat

import app.account.LikeRepository
import app.events.EventDispatcherBase
import kotlinx.coroutines.CoroutineDispatcher

class DislikeUserUseCase(
    dispatcher: CoroutineDispatcher,
    private val likeRepository: LikeRepository,
) : EventDispatcherBase<DislikeUserParameters, Unit>(dispatcher) {

    override suspend fun process(params: DislikeUserParameters) {
        likeRepository.dislike(
            partnerUserId = params.userId
        )
    }
}
