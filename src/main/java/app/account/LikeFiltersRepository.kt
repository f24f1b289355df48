/*
 * Keeps the user's like filters in local storage and in sync with the likes server, and publishes
 * them as a state flow. Local reads come from the settings store (ages, distance, location) and
 * the DAO (list filters). Every change builds a complete filter set from local state, swaps in one
 * field, and posts it. The server's reply is then mapped back, written to both stores and emitted
 * to observers.
 */
package app.account

import app.dating.*
import api.LikesClient
import app.dao.NomenclatureDao
import app.filter.settings.FilterSettings
import app.mapping.fromProto
import app.mapping.toProto
import app.ui.components.UiComposables
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import so.nymph.core.data.protobuf.likes.LikeFiltersProto

class LikeFiltersRepository(
    private val likeFiltersDataStore: FilterSettings,
    private val likeFiltersDAO: NomenclatureDao,
    private val likesApi: LikesClient,
    private val nomenclatureDAO: NomenclatureRepository,
) : LikeFiltersEditor {

    /**
     * Created on first access and seeded with the filters built from local storage at that moment,
     * so the first read of likeFiltersState also triggers that read.
     */
    private val likeFiltersFlow by lazy { MutableStateFlow(buildLikeFilters()) }

    val likeFiltersState by lazy { likeFiltersFlow.asStateFlow() }

    /**
     * Reads only local storage and makes no network call, so the result reflects whatever was last
     * saved by saveLikeFilters.
     */
    fun buildLikeFilters(): LikeFilters {
        return LikeFilters(
            maxAge = likeFiltersDataStore.maxAge,
            minAge = likeFiltersDataStore.minAge,
            maxDistance = likeFiltersDataStore.maxDistance,
            location = likeFiltersDataStore.getLocation(),
            datingCompositions = likeFiltersDAO.getLikeFiltersDatingComposition(),
            datingIntentions = likeFiltersDAO.getLikeFiltersDatingIntentions(),
            rolePreferences = likeFiltersDAO.getLikeFiltersRolePreferences(),
            relationshipStyles = likeFiltersDAO.getLikeFiltersRelationshipStyles(),
            desires = likeFiltersDAO.getLikeFiltersDesires(),
            sexualities = likeFiltersDAO.getLikeFiltersSexuality()
        )
    }

    /**
     * Pulls the filters from the server, maps them and saves them locally, so local state matches
     * the server after each successful call.
     */
    override suspend fun fetchLikeFilters(): LikeFilters {
        val response = likesApi.getLikeFilters()
        val datingCompositionNames = response.dating_compositions
        // Keep only the known dating compositions the server returned
        val datingCompositions = nomenclatureDAO.getDatingCompositions(fromRemotely = false).filter { it.searchTerm in datingCompositionNames }
        // apply returns the mapped object itself once saveLikeFilters has stored and emitted it.
        return response.fromProto(datingCompositions).apply {
            saveLikeFilters(this)
        }
    }

    /**
     * Writes the scalar fields, the location and the list filters to local storage, and only then
     * emits, so a collector that calls buildLikeFilters sees the new values.
     */
    private suspend fun saveLikeFilters(likeFilters: LikeFilters) {
        likeFiltersDataStore.apply {
            maxAge = likeFilters.maxAge
            minAge = likeFilters.minAge
            maxDistance = likeFilters.maxDistance
            // A null location removes all three location keys rather than leaving the previous
            // coordinates stored.
            likeFilters.location?.also {
                preference.putString("filter_location_name_key", it.name)
                preference.putDouble("filter_location_lat_key", it.latitude)
                preference.putDouble("filter_location_lng_key", it.longitude)
            } ?: run {
                preference.remove("filter_location_name_key")
                preference.remove("filter_location_lat_key")
                preference.remove("filter_location_lng_key")
            }
        }
        likeFilters.apply {
            likeFiltersDAO.apply {
                updateLikeFilters(desires, datingIntentions, rolePreferences, relationshipStyles, sexualities, datingCompositions)
            }
        }
        likeFiltersFlow.emit(likeFilters)
    }

    override suspend fun updateDatingCompositions(datingCompositions: List<DatingComposition>): LikeFilters {
        // The other fields sent come from local storage, so the request carries the full filter
        // set with only the compositions replaced.
        return postLikeFilters(buildLikeFilters().copy(datingCompositions = datingCompositions).toProto())
    }

    override suspend fun updateDatingIntentions(datingIntentions: List<DatingIntention>): LikeFilters {
        return postLikeFilters(buildLikeFilters().copy(datingIntentions = datingIntentions).toProto())
    }

    override suspend fun updateDesires(desires: List<Desire>): LikeFilters {
        return postLikeFilters(buildLikeFilters().copy(desires = desires).toProto())
    }

    /**
     * Toggles one filter item against the currently stored list, posts the result and emits the
     * server's reply; for example, adding intention B to stored [A] posts [A, B].
     */
    override suspend fun applyFilterChange(item: FilterItem, isRemoving: Boolean) {
        likeFiltersFlow.emit(
            when (item) {
                is DatingCompositionItem -> {
                    // filterIsInstance narrows the stored list to the element type that
                    // removeOrAppend and the update call need.
                    updateDatingCompositions(removeOrAppend(isRemoving, buildLikeFilters().datingCompositions.filterIsInstance<DatingComposition>(), item.datingComposition))
                }

                is DatingIntentionItem -> {
                    updateDatingIntentions(removeOrAppend(isRemoving, buildLikeFilters().datingIntentions.filterIsInstance<DatingIntention>(), item.datingIntention))
                }

                is DesireItem -> {
                    updateDesires(removeOrAppend(isRemoving, buildLikeFilters().desires.filterIsInstance<Desire>(), item.desire))
                }

                DistanceFilterItem -> {
                    // Removing the distance filter sets maxDistance to the locale's distance
                    // limit, and adding it sets the default maximum distance.
                    postLikeFilters(buildLikeFilters().copy(maxDistance = if (isRemoving) UiComposables.distanceLimitForLocale() else FilterSettings.defaultMaxDistance()).toProto())
                }

                is RelationshipStyleItem -> {
                    updateRelationshipStyles(removeOrAppend(isRemoving, buildLikeFilters().relationshipStyles.filterIsInstance<RelationshipStyle>(), item.relationshipStyle))
                }

                is RolePreferenceItem -> {
                    updateRolePreferences(removeOrAppend(isRemoving, buildLikeFilters().rolePreferences.filterIsInstance<RolePreference>(), item.rolePreference))
                }

                is SexualityItem -> {
                    updateSexualities(removeOrAppend(isRemoving, buildLikeFilters().sexualities.filterIsInstance<Sexuality>(), item.sexuality))
                }
            }
        )
    }

    override suspend fun saveProtoFilters(likeFilters: LikeFiltersProto): LikeFilters = postLikeFilters(likeFilters)

    /**
     * The value saved and returned is the server's reply rather than the request, and only
     * compositions that exist locally and whose searchTerm appears in the reply are kept.
     */
    private suspend fun postLikeFilters(value: LikeFiltersProto): LikeFilters {
        val response = likesApi.postLikeFilters(value)
        val datingCompositionNames = response.dating_compositions
        val datingCompositions = nomenclatureDAO.getDatingCompositions(fromRemotely = false).filter { it.searchTerm in datingCompositionNames }
        return response.fromProto(datingCompositions).apply {
            saveLikeFilters(this)
        }
    }

    override suspend fun updateRelationshipStyles(relationshipStyles: List<RelationshipStyle>): LikeFilters {
        return postLikeFilters(buildLikeFilters().copy(relationshipStyles = relationshipStyles).toProto())
    }

    override suspend fun updateRolePreferences(rolePreferences: List<RolePreference>): LikeFilters {
        return postLikeFilters(buildLikeFilters().copy(rolePreferences = rolePreferences).toProto())
    }

    override suspend fun updateSexualities(sexualities: List<Sexuality>): LikeFilters {
        return postLikeFilters(buildLikeFilters().copy(sexualities = sexualities).toProto())
    }

    companion object {
        // Returns a copy without the element when removing, otherwise with the element appended
        fun <T> removeOrAppend(isRemoving: Boolean, collection: List<T>, element: T): List<T> {
            return if (isRemoving) {
                // Every equal element is dropped, so [a, b, a] without a gives [b]. Appending
                // makes no duplicate check, so [a, b] plus b gives [a, b, b].
                collection.filter { it != element }
            } else {
                collection + element
            }
        }
    }
}
