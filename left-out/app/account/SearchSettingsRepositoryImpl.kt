package app.account

import app.dating.SearchSettings
import app.dating.SearchToggles
import app.data.interest.DatingCompositionRepository
import app.data.interest.NomenclatureRepository
import app.data.interest.ResetMatchStatusTransaction
import app.data.interest.SavePartnerStatusTransaction
import app.data.interest.UserRepository
import app.mapping.toSearchSettingsModel
import app.usermapping.toUserModel
import app.settings4.DiscoverySettings
import app.settings4.SessionStore
import app.swipe.NextPage
import api.SearchApi
import subscription.boost.BoostStore
import io.ktor.utils.io.d0_2
import so.nymph.core.data.protobuf.common.PaginationRequestProto
import so.nymph.core.data.protobuf.search.PostBoostRequestProto
import so.nymph.core.data.protobuf.search.UpdateSearchSettingsRequestProto
import so.nymph.core.domain.exceptions.api.user.MissingLocationException
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Implementation of [SearchRepository]
 */
class SearchSettingsRepositoryImpl(
    private val searchSettingsDataStore: DiscoverySettings,
    private val searchSettingsDAO: NomenclatureRepository,
    private val userDataStore: SessionStore,
    private val userDAO: UserRepository,
    private val searchApi: SearchApi,
    private val nomenclatureDAO: DatingCompositionRepository,
    private val boostDataStore: BoostStore
) : SearchRepository {

    /**
     * Created on first access from the values already stored, so it starts out holding the
     * persisted settings rather than an empty default.
     */
    private val searchSettingsFlow by lazy {
        MutableStateFlow(buildSearchSettings())
    }

    private val settingsLazyFlow by lazy { MutableStateFlow(Unit) }

    override suspend fun postBoost(value: Int) {
        val response = searchApi.postBoost(
            PostBoostRequestProto(boost_amount = value))

        // A response without boost_state leaves the stored boost state unchanged.
        response.boost_state?.let {
            boostDataStore.saveState(it)
        }
    }

    /**
     * Reads every value from the stores on each call. Nothing is cached here.
     */
    fun buildSearchSettings(): SearchSettings = with(searchSettingsDataStore) {
        SearchSettings(
            maxAge = getMaxAge(),
            minAge = getMinAge(),
            maxDistance = getMaxDistance(),
            location = getCustomLocation(),
            datingCompositions = searchSettingsDAO.getDatingCompositions(),
            datingIntentions = searchSettingsDAO.getSearchDatingIntentions(),
            rolePreferences = searchSettingsDAO.getSearchRolePreferences(),
            relationshipStyles = searchSettingsDAO.getSearchRelationshipStyles(),
            desires = searchSettingsDAO.getSearchDesires(),
            sexualities = searchSettingsDAO.getSearchSexualities(),
            dealBreakers = SearchToggles(
                desiresToggle = getDesiresDealBreakerToggle(),
                interestsToggle = getInterestsDealBreakerToggle(),
                datingCompositionToggle = getDatingCompositionsDealBreakerToggle(),
                datingIntentionToggle = getDatingIntentionDealBreakerToggle(),
                relationshipStylesToggle = getRelationshipStylesDealBreakerToggle(),
                rolePreferenceToggle = getRolePreferencesDealBreakerToggle(),
                sexualityToggle = getSexualityDealBreakerToggle(),
                ageRangeToggle = getAgeRangeDealBreakerToggle(),
                distanceToggle = getDistanceDealBreakerToggle()
            )
        )
    }

    suspend fun fetchSearchSettings(): SearchSettings {
        val searchSettingsResponseProto =
            searchApi.getSearchSettings().search_settings
        val availableCompositions = nomenclatureDAO.getDatingCompositions()
        // Keeps only compositions that are known locally. Search terms in the response with no
        // local entry are dropped, and an empty local list gives an empty selection.
        val selectedCompositions = availableCompositions.filter {
            searchSettingsResponseProto.dating_compositions.contains(it.searchTerm)
        }
        return toSearchSettingsModel(
            response = searchSettingsResponseProto,
            selectedDatingCompositions = selectedCompositions
        ).also {
            // Saving also emits the rebuilt settings to searchSettingsFlow.
            saveSettings(it)
        }
    }

    override suspend fun loadUsers(resetPageToken: Boolean): NextPage {
        val pageToken = with(searchSettingsDataStore.pageTokenStore) {
            // A reset clears the stored match status in one transaction and stores an empty token.
            // If the request below then fails, the next non-reset load also sends the empty token
            // rather than the old one.
            if (resetPageToken) {
                userDAO.getDao().runInTransaction(
                    ResetMatchStatusTransaction(
                        userRepository = userDAO
                    )
                )
                settings.putString(pageTokenKey, "")
                ""
            } else {
                // Falls back to defaultPageToken only when no token has ever been stored. A stored
                // empty string is sent as it is.
                settings.getString(pageTokenKey)
                    ?: defaultPageToken
            }
        }

        return try {
            // Pages are always requested ten users at a time.
            val response = searchApi.searchUsers(
                PaginationRequestProto(
                    page_token = pageToken,
                    page_size = 10
                )
            )
            // When the response carries no next token, the empty string is stored and becomes the
            // token for the next non-reset load.
            val nextPageToken = response.next_page_token?.next_page_token ?: ""
            // The token is stored as soon as the response arrives, before the users are saved or
            // the swipe count is updated.
            with(searchSettingsDataStore.pageTokenStore) {
                settings.putString(pageTokenKey, nextPageToken)
            }
            val userModels = response.users.map { it.toUserModel() }
            val swipeCount = d0_2.l1(response.like_sent_counter)

            userDAO.getDao().runInTransaction(
                SavePartnerStatusTransaction(
                    userModels = userModels,
                    userRepository = userDAO
                )
            )

            // Updated only after the users have been saved, so a failed transaction leaves the
            // stored swipe count as it was.
            userDataStore.updateSwipeCount(swipeCount)

            return NextPage(
                users = userModels,
                swipeCount = swipeCount
            )
        } catch (ex: Exception) {
            // Only MissingLocationException clears the three cached last-location entries. Every
            // exception is rethrown unchanged after that.
            if (ex is MissingLocationException) {
                userDataStore.getStorage().remove("last_location_name_key")
                userDataStore.getStorage().remove("last_location_lat_key")
                userDataStore.getStorage().remove("last_location_lng_key")
            }
            throw ex
        }
    }

    /** Updates the properties in the data store with the corresponding values
     * @param searchSettings the search settings model for saving
     * **/
    suspend fun saveSettings(searchSettings: SearchSettings) =
        with(searchSettingsDataStore) {
            setMaxAge(searchSettings.maxAge)
            setMinAge(searchSettings.minAge)
            setMaxDistance(searchSettings.maxDistance)
            setCustomLocation(searchSettings.location)
            with(searchSettings.dealBreakers) {
                setDesiresDealBreakerToggle(
                    desiresToggleOn = desiresToggle
                )
                setInterestsDealBreakerToggle(
                    interestsToggleOn = interestsToggle
                )
                setDatingCompositionsDealBreakerToggle(
                    datingCompositionToggleOn = datingCompositionToggle
                )
                setDatingIntentionDealBreakerToggle(
                    datingIntentionToggleOn = datingIntentionToggle
                )
                setRelationshipStylesDealBreakerToggle(
                    relationshipStylesToggleOn = relationshipStylesToggle
                )
                setRolePreferencesDealBreakerToggle(
                    rolePreferenceToggleOn = rolePreferenceToggle
                )
                setSexualityDealBreakerToggle(
                    sexualityToggleOn = sexualityToggle
                )
                setAgeRangeDealBreakerToggle(
                    ageRangeToggleOn = ageRangeToggle
                )
                setDistanceDealBreakerToggle(
                    distanceToggleOn = distanceToggle
                )
            }
            searchSettingsDAO.saveSearchSettings(
                desires = searchSettings.desires,
                datingIntentions = searchSettings.datingIntentions,
                rolePreferences = searchSettings.rolePreferences,
                relationshipStyles = searchSettings.relationshipStyles,
                sexualities = searchSettings.sexualities,
                datingCompositions = searchSettings.datingCompositions
            )
            // Emitted last and rebuilt from storage instead of reusing the argument, so observers
            // receive the settings as they were persisted, including every write made above.
            searchSettingsFlow.emit(buildSearchSettings())
        }

    override suspend fun updateSearchSettings(
        body: UpdateSearchSettingsRequestProto
    ): SearchSettings {
        val updatedSettings = searchApi.updateSearchSettings(body)
        val availableCompositions = nomenclatureDAO.getDatingCompositions()
        // Same matching as in fetchSearchSettings: response terms without a local composition are
        // left out.
        val selectedCompositions = availableCompositions.filter {
            updatedSettings.search_settings.dating_compositions.contains(it.searchTerm)
        }
        return toSearchSettingsModel(updatedSettings.search_settings, selectedCompositions).also {
            saveSettings(it)
        }
    }
}
