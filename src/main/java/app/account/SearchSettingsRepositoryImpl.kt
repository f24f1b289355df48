/*
 * Keeps the user's discovery search settings in step between the remote search API and local
 * storage, and loads pages of candidate users. Settings read from or updated on the server pass
 * through toSearchSettingsModel and then saveSettings. saveSettings writes scalar values and
 * deal-breaker toggles to the discovery data store and list selections to the DAO. It then
 * publishes a snapshot rebuilt by buildSearchSettings on searchSettingsFlow. loadUsers keeps a
 * paging token in the data store's pageTokenStore, so each call continues from the last successful
 * one unless told to reset.
 */
package app.account

import app.dating.SearchSettings
import app.dating.SearchToggles
import app.dao.NomenclatureDao
import app.dao.UserDao
import app.entity.CurrentUserKind
import app.mapping.toSearchSettingsModel
import app.mapper.toDomain
import app.settings.DiscoverySettings
import app.settings.emitLocation
import app.settings.SessionStore
import app.swipe.NextPage
import api.SearchApi
import subscription.boost.BoostStore
import so.nymph.core.data.protobuf.common.PaginationRequestProto
import so.nymph.core.data.protobuf.search.PostBoostRequestProto
import so.nymph.core.data.protobuf.search.UpdateSearchSettingsRequestProto
import so.nymph.core.domain.exceptions.api.user.MissingLocationException
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Implementation of [SearchRepository]
 */
class SearchSettingsRepositoryImpl(
    val searchSettingsDataStore: DiscoverySettings,
    private val searchSettingsDAO: NomenclatureDao,
    private val userDataStore: SessionStore,
    private val userDAO: UserDao,
    private val searchApi: SearchApi,
    private val nomenclatureDAO: NomenclatureRepository,
    val boostDataStore: BoostStore
) : SearchRepository {

    /**
     * Built lazily on first access from whatever the data store and DAO hold at that moment;
     * afterwards saveSettings is what pushes new values into it.
     */
    internal val searchSettingsFlow by lazy {
        MutableStateFlow(buildSearchSettings())
    }

    private val settingsLazyFlow by lazy { MutableStateFlow(Unit) }

    /**
     * The boost store is written only when the response carries a boost_state; a response without
     * one leaves the stored state unchanged.
     */
    override suspend fun postBoost(value: Int) {
        val response = searchApi.postBoost(
            PostBoostRequestProto(number_of_boosts = value))

        response.boost_state?.let {
            boostDataStore.saveState(it)
        }
    }

    /**
     * Reads every field back from local storage rather than from a passed-in model, so the result
     * shows exactly what the stores currently return.
     */
    fun buildSearchSettings(): SearchSettings = with(searchSettingsDataStore) {
        SearchSettings(
            maxAge = maxAge,
            minAge = minAge,
            maxDistance = maxDistance,
            location = getCustomLocation(),
            datingCompositions = searchSettingsDAO.getSearchDatingCompositions(),
            datingIntentions = searchSettingsDAO.getSearchDatingIntentions(),
            rolePreferences = searchSettingsDAO.getSearchRolePreferences(),
            relationshipStyles = searchSettingsDAO.getSearchRelationshipStyles(),
            desires = searchSettingsDAO.getSearchDesires(),
            sexualities = searchSettingsDAO.getSearchSexualities(),
            dealBreakers = SearchToggles(
                desiresToggle = desiresDealBreaker,
                interestsToggle = interestsDealBreaker,
                datingCompositionToggle = datingCompositionsDealBreaker,
                datingIntentionToggle = datingIntentionsDealBreaker,
                relationshipStylesToggle = relationshipStylesDealBreaker,
                rolePreferenceToggle = rolePreferencesDealBreaker,
                sexualityToggle = sexualityDealBreaker,
                ageRangeToggle = ageRangeDealBreaker,
                distanceToggle = distanceDealBreaker
            )
        )
    }

    override suspend fun fetchSearchSettings(): SearchSettings {
        val searchSettingsResponseProto =
            searchApi.getSearchSettings().search_settings
        // Only dating compositions already present in the local nomenclature can be selected: if
        // local holds A, B and C and the response lists B and D, selectedCompositions is [B] and D
        // is dropped.
        val availableCompositions = nomenclatureDAO.getDatingCompositions(fromRemotely = false)
        val selectedCompositions = availableCompositions.filter {
            searchSettingsResponseProto.dating_compositions.contains(it.searchTerm)
        }
        return toSearchSettingsModel(
            response = searchSettingsResponseProto,
            selectedDatingCompositions = selectedCompositions
        ).also {
            // The model is persisted and published through saveSettings before it is returned to
            // the caller.
            saveSettings(it)
        }
    }

    override suspend fun loadUsers(resetPageToken: Boolean): NextPage {
        val pageToken = with(searchSettingsDataStore.pageTokenStore) {
            // On reset the DAO gets an empty list with replace = true for matching users and the
            // stored token is overwritten, so the request below is sent with an empty page token.
            if (resetPageToken) {
                userDAO.saveUsers(emptyList(), CurrentUserKind.MATCHING_USER, replace = true)
                settings.putString(key, "")
                ""
            } else {
                // Without reset the token stored by the previous successful call is reused,
                // falling back to the store's defaultValue when none is saved.
                settings.getString(key)
                    ?: defaultValue
            }
        }

        return try {
            val response = searchApi.searchUsers(
                PaginationRequestProto(
                    page_token = pageToken,
                    page_size = 10
                )
            )
            // A missing next_page_token is stored as an empty string; the token is saved before
            // the users, so a failure while saving users still leaves the token advanced.
            val nextPageToken = response.next_page_token?.next_page_token ?: ""
            with(searchSettingsDataStore.pageTokenStore) {
                settings.putString(key, nextPageToken)
            }
            val userModels = response.users.map { it.toDomain() }
            // The like-sent counter from the same response is written to the session store and
            // also returned in NextPage.
            val swipeCount = response.like_sent_counter.toFetchResult()

            // Users from this page are saved with replace = false, unlike the reset path, which
            // passes replace = true.
            userDAO.saveUsers(userModels.map { it to it.createdTime }, CurrentUserKind.MATCHING_USER, replace = false)

            userDataStore.updateSwipeCount(swipeCount)

            return NextPage(
                users = userModels,
                swipeCounter = swipeCount
            )
        } catch (ex: Exception) {
            // Every exception is rethrown; only a missing location additionally removes the three
            // saved last-location keys and calls emitLocation before the rethrow.
            if (ex is MissingLocationException) {
                userDataStore.getStorage().remove("last_location_name_key")
                userDataStore.getStorage().remove("last_location_lat_key")
                userDataStore.getStorage().remove("last_location_lng_key")
                // The location flow follows: null now.
                userDataStore.emitLocation()
            }
            throw ex
        }
    }

    /** Updates the properties in the data store with the corresponding values
     * @param searchSettings the search settings model for saving
     * **/
    suspend fun saveSettings(searchSettings: SearchSettings) =
        with(searchSettingsDataStore) {
            // Scalars and toggles go to the data store and list selections to the DAO; both must
            // be written before the emit below, because buildSearchSettings reads them back.
            maxAge = searchSettings.maxAge
            minAge = searchSettings.minAge
            maxDistance = searchSettings.maxDistance
            setCustomLocation(searchSettings.location)
            with(searchSettings.dealBreakers) {
                desiresDealBreaker = desiresToggle
                interestsDealBreaker = interestsToggle
                datingCompositionsDealBreaker = datingCompositionToggle
                datingIntentionsDealBreaker = datingIntentionToggle
                relationshipStylesDealBreaker = relationshipStylesToggle
                rolePreferencesDealBreaker = rolePreferenceToggle
                sexualityDealBreaker = sexualityToggle
                ageRangeDealBreaker = ageRangeToggle
                distanceDealBreaker = distanceToggle
            }
            searchSettingsDAO.saveSearchSettings(
                desires = searchSettings.desires,
                datingIntentions = searchSettings.datingIntentions,
                rolePreferences = searchSettings.rolePreferences,
                relationshipStyles = searchSettings.relationshipStyles,
                sexualities = searchSettings.sexualities,
                datingCompositions = searchSettings.datingCompositions
            )
            // If searchSettingsFlow was never accessed, this first access builds its initial value
            // from the just-saved data and then emits a second snapshot read the same way.
            searchSettingsFlow.emit(buildSearchSettings())
        }

    override suspend fun updateSearchSettings(
        body: UpdateSearchSettingsRequestProto
    ): SearchSettings {
        // Uses the same composition filtering as fetchSearchSettings, applied to the settings the
        // server returns after the update rather than to the request body, so stored values follow
        // the server's answer.
        val updatedSettings = searchApi.updateSearchSettings(body)
        val availableCompositions = nomenclatureDAO.getDatingCompositions(fromRemotely = false)
        val selectedCompositions = availableCompositions.filter {
            updatedSettings.search_settings.dating_compositions.contains(it.searchTerm)
        }
        return toSearchSettingsModel(updatedSettings.search_settings, selectedCompositions).also {
            saveSettings(it)
        }
    }
}
