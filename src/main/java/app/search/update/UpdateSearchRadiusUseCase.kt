package app.search.update

import app.account.SearchRepository
import app.events.EventDispatcherBase
import kotlinx.coroutines.CoroutineDispatcher

internal class UpdateSearchRadiusUseCase(
    dispatcher: CoroutineDispatcher,
    private val searchRepository: SearchRepository
) : EventDispatcherBase<PartnerLoadLambda, Unit>(dispatcher) {

    /**
     * The radius is passed on unchanged.
     */
    override suspend fun execute(parameters: PartnerLoadLambda) {
        searchRepository.postBoost(parameters.radius)
    }
}
