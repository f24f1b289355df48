package app.chat3

import app.account.LikeRepository
import app.events4.EventDispatcherBase
import kotlinx.coroutines.CoroutineDispatcher

class LikeUserUseCase(
    dispatcher: CoroutineDispatcher,
    private val likeRepository: LikeRepository,
) : EventDispatcherBase<LikeUserParameters, ClientResult<LikeDto, DiscoveryError.Like>>(dispatcher) {

    /**
     * Returns the repository's result unchanged, so callers receive any DiscoveryError.Like as a
     * value.
     */
    override suspend fun process(params: LikeUserParameters): ClientResult<LikeDto, DiscoveryError.Like> {
        return likeRepository.like(
            userId = params.userId,
            isMegaLike = params.isMegaLike,
        )
    }
}
