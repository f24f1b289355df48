package app.partner

import app.account.SearchRepository
import app.account.SearchSettingsRepositoryImpl
import app.events.EventDispatcherBase
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import app.mapping.toSearchSettingsProto
import so.nymph.core.data.protobuf.search.UpdateSearchSettingsRequestProto

class UpdateCustomLocationUseCase @Inject constructor(
    dispatcher: CoroutineDispatcher,
    private val searchRepository: SearchRepository
) : EventDispatcherBase<UpdateCustomLocationParameters, Unit>(dispatcher) {

    override suspend fun process(parameters: UpdateCustomLocationParameters) {
        // The search settings with the custom location (null: the device's own) go to the backend;
        // its answer is saved on the device.
        val repository = searchRepository as SearchSettingsRepositoryImpl
        val settings = repository.buildSearchSettings().copy(location = parameters.location)
        repository.updateSearchSettings(UpdateSearchSettingsRequestProto(search_settings = settings.toSearchSettingsProto()))
    }
}
