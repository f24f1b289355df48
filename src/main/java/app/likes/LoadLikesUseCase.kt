package app.likes

import app.account.LikeRepository
import app.account.LikesRepositoryImpl
import app.dating.UserWrapper
import app.events.EventDispatcherBase
import kotlinx.coroutines.CoroutineDispatcher

public class LoadLikesUseCase(
    dispatcher: CoroutineDispatcher,
    public val likesRepository: LikeRepository,
) : EventDispatcherBase<Unit, List<UserWrapper>>(dispatcher) {

    /**
     * Casts to LikesRepositoryImpl, so any other LikeRepository implementation throws
     * ClassCastException here.
     */
    override suspend fun process(unit: Unit) =
        (likesRepository as LikesRepositoryImpl).loadLikes()
}
