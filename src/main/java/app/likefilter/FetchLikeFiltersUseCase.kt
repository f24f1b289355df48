/*
 * Resets the like filters and saves the result, ignoring its Unit parameter. The editor is cast to
 * LikeFiltersRepository to build the current filters. Ages become 18–100, distance comes from the
 * locale limit, and every list is emptied. The copy is then converted to proto and saved back
 * through the same editor.
 */
package app.likefilter

import app.account.LikeFiltersEditor
import app.account.LikeFiltersRepository
import app.mapping.toProto
import app.events.EventDispatcherBase
import app.ui.components.UiComposables
import kotlinx.coroutines.CoroutineDispatcher

class FetchLikeFiltersUseCase(
    dispatcher: CoroutineDispatcher,
    private val likeFiltersRepository: LikeFiltersEditor
) : EventDispatcherBase<Unit, Unit>(dispatcher) {

    override suspend fun process(params: Unit) {
        // Despite its name, this call writes a reset filter set and returns nothing; if the
        // injected editor is not a LikeFiltersRepository, the cast throws.
        fetchLikeFilters()
    }

    // Resets the filters to their defaults and saves them.
    private suspend fun fetchLikeFilters() {
        (likeFiltersRepository as LikeFiltersRepository)
            .buildLikeFilters()
            .copy(
                minAge = 18,
                maxAge = 100,
                maxDistance = UiComposables.distanceLimitForLocale(),
                datingCompositions = emptyList(),
                datingIntentions = emptyList(),
                rolePreferences = emptyList(),
                relationshipStyles = emptyList(),
                desires = emptyList(),
                sexualities = emptyList()
            )
            .toProto()
            .let { likeFiltersRepository.saveProtoFilters(it) }
    }
}
