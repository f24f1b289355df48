/*
 * Loads the users who sent likes as a list of UserWrapper, passing the dispatcher on to
 * EventDispatcherBase.
 */
package app.likes

import app.account.LikeRepository
import app.dating.UserWrapper
import app.events.EventDispatcherBase
import kotlinx.coroutines.CoroutineDispatcher

public class LoadLikesUseCase(
    dispatcher: CoroutineDispatcher,
    public val likesRepository: LikeRepository,
) : EventDispatcherBase<Unit, List<UserWrapper>>(dispatcher) {

    /**
     * The Unit input carries nothing, and loadLikes' result is returned unchanged.
     */
    override suspend fun process(unit: Unit) =
        likesRepository.loadLikes()
}
