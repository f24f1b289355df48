/*
 * Asks LikeRepository.loadMatches for the matches and hands back its MatchesResponse as is; the
 * use case takes Unit, so callers pass no input.
 */
package app.likes

import app.account.LikeRepository
import app.matches.MatchesResponse
import app.events.EventDispatcherBase
import kotlinx.coroutines.CoroutineDispatcher

public class GetMatchedUsersUseCase(
    dispatcher: CoroutineDispatcher,
    public val likesRepository: LikeRepository,
) : EventDispatcherBase<Unit, MatchesResponse>(dispatcher) {

    /**
     * Calls loadMatches, not loadLikes.
     */
    override suspend fun process(unit: Unit) =
        likesRepository.loadMatches()
}
