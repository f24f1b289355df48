/*
 * Replaces the dating compositions in the user's search settings. It builds the current settings
 * from the repository and converts them to their proto form. It then swaps in the search terms of
 * the given compositions and sets the compositions dealbreaker flag. Finally it sends the whole
 * settings back in one update request, so every other setting goes through as it was read.
 */
package app.onboarding

import app.account.SearchRepository
import app.account.SearchSettingsRepositoryImpl
import app.mapping.toSearchSettingsProto
import app.events.EventDispatcherBase
import so.nymph.core.data.protobuf.search.UpdateSearchSettingsRequestProto
import kotlinx.coroutines.CoroutineDispatcher

class UpdateDatingCompositionsUseCase(
    dispatcher: CoroutineDispatcher,
    private val searchRepository: SearchRepository
) : EventDispatcherBase<UpdateDatingCompositionsParameters, Unit>(dispatcher) {

    override suspend fun execute(parameters: UpdateDatingCompositionsParameters) {
        val datingCompositions =
            parameters.datingCompositions

        val isDealBreaker =
            parameters.isDealBreaker

        // Requires a SearchSettingsRepositoryImpl; any other implementation makes the cast throw.
        val repo = searchRepository as SearchSettingsRepositoryImpl
        val pendingResult = repo.buildSearchSettings()
        val settings = pendingResult.toSearchSettingsProto()

        // Search terms are replaced wholesale, not merged, and an empty list clears them; among
        // dealbreakers only the compositions flag changes.
        val updatedSettings = settings.copy(
            dating_compositions = datingCompositions.map { it.searchTerm },
            dealbreakers = settings.dealbreakers.copy(dating_compositions = isDealBreaker)
        )

        // The request wraps the complete updated settings, not only the changed fields.
        val request = UpdateSearchSettingsRequestProto(updatedSettings)
        repo.updateSearchSettings(request)
    }
}
