/*
 * Replaces the saved relationship styles and their dealbreaker flag. It reads the current
 * settings, converts them to proto form, rebuilds the style list and sends the full settings back
 * in one update request. Every other setting is passed through unchanged.
 */
package app.search.update

import app.account.SearchRepository
import app.account.SearchSettingsRepositoryImpl
import app.mapping.toSearchSettingsProto
import app.events.EventDispatcherBase
import kotlinx.coroutines.CoroutineDispatcher
import so.nymph.core.data.protobuf.nomenclature.RelationshipStyleProto
import so.nymph.core.data.protobuf.search.UpdateSearchSettingsRequestProto

class UpdateSearchRelationshipStylesAction(
    coroutineDispatcher: CoroutineDispatcher,
    private val searchRepository: SearchRepository
) : EventDispatcherBase<UpdateSearchRelationshipStylesParameters, Unit>(coroutineDispatcher) {

    override suspend fun process(parameters: UpdateSearchRelationshipStylesParameters) {
        val searchRelationshipStyles = parameters.searchRelationshipStyles
        val isDealBreaker = parameters.isDealBreaker
        // The as cast throws ClassCastException when the injected repository is another
        // SearchRepository implementation.
        val repository = searchRepository as SearchSettingsRepositoryImpl
        val existingSearchSettings =
            repository.buildSearchSettings().toSearchSettingsProto()
        // The style list is replaced, not merged, so passing an empty list clears every stored
        // style.
        val newSearchSettings = existingSearchSettings.copy(
            relationship_styles = searchRelationshipStyles.map {
                // Only id and name are copied from each style into its proto.
                RelationshipStyleProto(
                    id = it.id,
                    name = it.name,
                )
            },
            dealbreakers = existingSearchSettings.dealbreakers.copy(
                relationship_styles = isDealBreaker
            )
        )
        repository.updateSearchSettings(
            UpdateSearchSettingsRequestProto(search_settings = newSearchSettings)
        )
    }
}
