/*
 * Replaces the saved role preferences and their dealbreaker flag. It reads the current settings,
 * converts them to proto form, swaps in the mapped preference list and sends the whole settings
 * object back in one update request.
 */
package app.search.update

import app.account.SearchRepository
import app.account.SearchSettingsRepositoryImpl
import app.mapping.toSearchSettingsProto
import app.events.EventDispatcherBase
import app.mapping.toProto
import kotlinx.coroutines.CoroutineDispatcher
import so.nymph.core.data.protobuf.search.UpdateSearchSettingsRequestProto

class UpdateSearchRolePreferencesAction(
    coroutineDispatcher: CoroutineDispatcher,
    private val searchRepository: SearchRepository
) : EventDispatcherBase<UpdateSearchRolePreferencesParameters, Unit>(coroutineDispatcher) {

    override suspend fun process(parameters: UpdateSearchRolePreferencesParameters) {
        val searchRolePreferences = parameters.searchRolePreferences
        val isDealBreaker = parameters.isDealBreaker
        // The as cast throws ClassCastException for any other SearchRepository implementation.
        val repository = searchRepository as SearchSettingsRepositoryImpl
        val existingSearchSettings =
            repository.buildSearchSettings().toSearchSettingsProto()
        // copy leaves all other settings as read; the preference list replaces the stored one
        // entirely, so an empty list clears it, and only the role_preferences dealbreaker flag is
        // set.
        val newSearchSettings = existingSearchSettings.copy(
            role_preferences = searchRolePreferences.map { it.toProto() },
            dealbreakers = existingSearchSettings.dealbreakers.copy(role_preferences = isDealBreaker)
        )
        repository.updateSearchSettings(
            UpdateSearchSettingsRequestProto(search_settings = newSearchSettings)
        )
    }
}
