package app.account

import app.dating.DatingComposition
import app.dating.DatingIntention
import app.dating.Desire
import app.dating.FilterItem
import app.dating.LikeFilters
import app.dating.RelationshipStyle
import app.dating.RolePreference
import app.dating.Sexuality
import so.nymph.core.data.protobuf.likes.LikeFiltersProto

/** The like filters kept on the backend and on the device: fetch, save whole, change one list or one item. */
interface LikeFiltersEditor {
    suspend fun fetchLikeFilters(): LikeFilters

    suspend fun saveProtoFilters(likeFilters: LikeFiltersProto): LikeFilters

    suspend fun updateDatingCompositions(datingCompositions: List<DatingComposition>): LikeFilters

    suspend fun updateDatingIntentions(datingIntentions: List<DatingIntention>): LikeFilters

    suspend fun updateDesires(desires: List<Desire>): LikeFilters

    suspend fun updateRelationshipStyles(relationshipStyles: List<RelationshipStyle>): LikeFilters

    suspend fun updateRolePreferences(rolePreferences: List<RolePreference>): LikeFilters

    suspend fun updateSexualities(sexualities: List<Sexuality>): LikeFilters

    /** Adds [item] to its like-filter list, or removes it when [isRemoving]. */
    suspend fun applyFilterChange(item: FilterItem, isRemoving: Boolean)
}
