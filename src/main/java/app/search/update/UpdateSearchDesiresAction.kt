/*
 * Replaces the saved search desires and their dealbreaker flag. It reads the current settings from
 * the repository and converts them to proto form, rewrites those two fields and sends the whole
 * settings object back in one update request. The coroutine dispatcher is only handed to
 * EventDispatcherBase.
 */
package app.search.update

import app.account.SearchRepository
import app.account.SearchSettingsRepositoryImpl
import app.mapping.toSearchSettingsProto
import app.events.EventDispatcherBase
import app.mapping.toProto
import kotlinx.coroutines.CoroutineDispatcher
import so.nymph.core.data.protobuf.search.UpdateSearchSettingsRequestProto

class UpdateSearchDesiresAction(
    coroutineDispatcher: CoroutineDispatcher,
    private val searchRepository: SearchRepository
) : EventDispatcherBase<UpdateSearchDesiresParameters, Unit>(coroutineDispatcher) {

    override suspend fun process(parameters: UpdateSearchDesiresParameters) {
        val searchDesires = parameters.searchDesires
        val isDealBreaker = parameters.isDealBreaker
        // The as cast throws ClassCastException if the injected SearchRepository is any other
        // implementation.
        val repository = searchRepository as SearchSettingsRepositoryImpl
        val existingSearchSettings =
            repository.buildSearchSettings().toSearchSettingsProto()
        // copy keeps every other field; the desires list is replaced outright, so an empty list
        // clears it.
        val newSearchSettings = existingSearchSettings.copy(
            desires = searchDesires.map { it.toProto() },
            dealbreakers = existingSearchSettings.dealbreakers.copy(desires = isDealBreaker)
        )
        repository.updateSearchSettings(
            UpdateSearchSettingsRequestProto(search_settings = newSearchSettings)
        )
    }
}
