/*
 * Normalises search settings before sending them. Ages are pulled toward an 18 to 100 window
 * without letting the bounds cross, and distance is forced between 1 and a locale-dependent limit.
 * Every other field is copied unchanged, and the result is converted to a protobuf request for the
 * search settings repository.
 */
package app.onboarding

import app.account.SearchRepository
import app.account.SearchSettingsRepositoryImpl
import app.mapping.toSearchSettingsProto
import app.dating.SearchSettings
import app.events.EventDispatcherBase
import app.ui.components.UiComposables
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.CoroutineDispatcher
import so.nymph.core.data.protobuf.search.UpdateSearchSettingsRequestProto

class UpdateSearchSettingsUseCase(
    dispatcher: CoroutineDispatcher,
    private val searchRepository: SearchRepository,
) : EventDispatcherBase<UpdateSearchSettingsParameters, Unit>(dispatcher) {

    override suspend fun process(parameters: UpdateSearchSettingsParameters) {
        val oldSettings = parameters.searchSettings

        // Minimum age is raised to 18 but never above the old maximum,
        // maximum age is capped at 100 but never below the old minimum
        val clampedMinAge = max(oldSettings.minAge, 18)
        // For example, min 16 and max 40 give 18, but min 10 and max 12 give 12, so the floor of
        // 18 gives way when the old maximum is below it.
        val newMinAge = min(clampedMinAge, oldSettings.maxAge)
        // For example, max 120 and min 30 give 100. Inverted input with min 20 and max 15 comes
        // out as min 15 and max 20.
        val newMaxAge = max(
            min(oldSettings.maxAge, 100),
            oldSettings.minAge)
        // A zero or negative distance becomes 1, and anything else is capped at the locale limit.
        val maxDistance = if (oldSettings.maxDistance < 1) {
            1
        } else {
            min(oldSettings.maxDistance, UiComposables.distanceLimitForLocale())
        }

        val searchSettings = SearchSettings(
            minAge = newMinAge,
            maxAge = newMaxAge,
            maxDistance = maxDistance,
            location = oldSettings.location,
            datingCompositions = oldSettings.datingCompositions,
            datingIntentions = oldSettings.datingIntentions,
            rolePreferences = oldSettings.rolePreferences,
            relationshipStyles = oldSettings.relationshipStyles,
            desires = oldSettings.desires,
            sexualities = oldSettings.sexualities,
            dealBreakers = oldSettings.dealBreakers,
        )

        // The cast throws unless the repository is SearchSettingsRepositoryImpl.
        val searchSettingsRepositoryImpl = searchRepository as SearchSettingsRepositoryImpl
        val request = UpdateSearchSettingsRequestProto(
            searchSettings.toSearchSettingsProto())
        searchSettingsRepositoryImpl.updateSearchSettings(request)
    }
}
