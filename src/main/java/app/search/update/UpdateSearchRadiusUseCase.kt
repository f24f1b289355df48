package app.search.update

import app.account.SearchRepository
import app.account.SearchSettingsRepositoryImpl
import app.events.EventDispatcherBase
import kotlinx.coroutines.CoroutineDispatcher

internal class UpdateSearchRadiusUseCase(
    dispatcher: CoroutineDispatcher,
    private val searchRepository: SearchRepository
) : EventDispatcherBase<PartnerLoadLambda, Unit>(dispatcher) {

    /**
     * Throws if the repository is not a SearchSettingsRepositoryImpl. The radius is passed on
     * unchanged.
     */
    override suspend fun execute(parameters: PartnerLoadLambda) {
        (searchRepository as SearchSettingsRepositoryImpl).postBoost(parameters.radius)
    }
}
