package app.likes

import app.account.LikeRepository
import app.account.LikesRepositoryImpl
import app.matches.MatchesResponse
import app.events.EventDispatcherBase
import kotlinx.coroutines.CoroutineDispatcher

public class UpdateLikesUseCase(
    dispatcher: CoroutineDispatcher,
    public val likesRepository: LikeRepository,
) : EventDispatcherBase<Unit, MatchesResponse>(dispatcher) {

    /**
     * Calls loadMatches, not loadLikes; the cast requires a LikesRepositoryImpl at runtime.
     */
    override suspend fun process(unit: Unit) =
        (likesRepository as LikesRepositoryImpl).loadMatches()
}
