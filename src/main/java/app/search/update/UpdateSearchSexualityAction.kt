/*
 * Replaces the saved sexuality filter and its dealbreaker flag. It reads the current settings,
 * converts them to proto form and builds a proto for each chosen sexuality. It then sends the full
 * settings back in one update request, leaving every other field unchanged.
 */
package app.search.update

import app.account.SearchRepository
import app.account.SearchSettingsRepositoryImpl
import app.mapping.toSearchSettingsProto
import app.events.EventDispatcherBase
import kotlinx.coroutines.CoroutineDispatcher
import so.nymph.core.data.protobuf.nomenclature.SexualityProto
import so.nymph.core.data.protobuf.search.UpdateSearchSettingsRequestProto

class UpdateSearchSexualityAction(
    coroutineDispatcher: CoroutineDispatcher,
    private val searchRepository: SearchRepository
) : EventDispatcherBase<UpdateSearchSexualityParameters, Unit>(coroutineDispatcher) {

    override suspend fun process(parameters: UpdateSearchSexualityParameters) {
        val searchSexualities = parameters.searchSexualities
        val isDealBreaker = parameters.isDealBreaker
        // The as cast throws ClassCastException when another SearchRepository implementation is
        // injected.
        val repository = searchRepository as SearchSettingsRepositoryImpl
        val existingSearchSettings =
            repository.buildSearchSettings().toSearchSettingsProto()
        // The sexuality list is replaced wholesale, so an empty list clears it.
        val newSearchSettings = existingSearchSettings.copy(
            sexuality = searchSexualities.map {
                // Only id and name are copied into each SexualityProto.
                SexualityProto(
                    id = it.id,
                    name = it.name,
                )
            },
            dealbreakers = existingSearchSettings.dealbreakers.copy(sexuality = isDealBreaker)
        )
        repository.updateSearchSettings(
            UpdateSearchSettingsRequestProto(search_settings = newSearchSettings)
        )
    }
}
