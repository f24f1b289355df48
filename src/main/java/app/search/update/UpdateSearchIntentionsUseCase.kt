/*
 * Replaces the dating intentions in the search settings and sends the result to the repository. It
 * builds the current settings and converts them to proto. It copies them with the new intentions
 * and the intentions deal-breaker. It passes the copy in an UpdateSearchSettingsRequestProto to
 * updateSearchSettings. Every other setting and deal-breaker is carried over from the built
 * settings, and a repository of any other type throws ClassCastException.
 */
package app.search.update

import app.account.SearchRepository
import app.account.SearchSettingsRepositoryImpl
import app.events.EventDispatcherBase
import kotlinx.coroutines.CoroutineDispatcher
import so.nymph.core.data.protobuf.search.UpdateSearchSettingsRequestProto
import app.mapping.toProto
import app.mapping.toSearchSettingsProto

internal class UpdateSearchIntentionsUseCase(
    dispatcher: CoroutineDispatcher,
    private val searchRepository: SearchRepository
) : EventDispatcherBase<UpdateSearchDatingIntentionsUseCaseParameters, Unit>(dispatcher) {

    override suspend fun execute(parameters: UpdateSearchDatingIntentionsUseCaseParameters) {
        val searchDatingIntentions = parameters.searchDatingIntentions
        val isDealBreaker = parameters.isDealBreaker
        val repository = searchRepository as SearchSettingsRepositoryImpl
        // The request starts from the full current settings, so it carries every other field as
        // built. map keeps the order of the intentions and any duplicates.
        val searchSettings = repository.buildSearchSettings().toSearchSettingsProto()
        // copy leaves searchSettings unchanged. An empty intention list replaces the stored
        // intentions with none. The flag is the intentions deal-breaker.
        searchSettings.copy(
            dating_intentions = searchDatingIntentions.map { it.toProto() },
            dealbreakers = searchSettings.dealbreakers.copy(dating_intentions = isDealBreaker)
        ).also { newSearchSettings ->
            repository.updateSearchSettings(
                UpdateSearchSettingsRequestProto(newSearchSettings)
            )
        }
    }

}
