package app.partner

import app.account.SearchRepository
import app.account.SearchSettingsRepositoryImpl
import app.events4.EventDispatcherBase
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

class UpdateCustomLocationUseCase @Inject constructor(
    dispatcher: CoroutineDispatcher,
    private val searchRepository: SearchRepository
) : EventDispatcherBase<UpdateCustomLocationParameters, Unit>(dispatcher) {

    override suspend fun process(parameters: UpdateCustomLocationParameters) {
        val searchSettingsEmitter =
            (searchRepository as SearchSettingsRepositoryImpl).searchSettingsEmitter
        // The location is set before the save is launched, so the save includes it.
        searchSettingsEmitter.setCustomLocation(parameters.location)
        // The save runs in the emitter's own scope, so process returns without waiting for it.
        searchSettingsEmitter.launch { searchSettingsEmitter.saveSettings() }
    }
}
