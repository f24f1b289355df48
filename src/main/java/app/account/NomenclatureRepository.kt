/*
 * Suspending getters for each option list: dating compositions, desires, genders, sexualities,
 * intentions, relationship styles, role preferences, locations and report reasons.
 */
package app.account

import app.dating.DatingComposition
import app.dating.Desire
import app.dating.GenderInfo
import app.dating.Sexuality
import app.dating.DatingIntention
import app.dating.Location
import app.dating.RelationshipStyle
import app.dating.RolePreference

/** The backend's option lists (compositions, genders, desires, ...), cached locally. */
interface NomenclatureRepository {
    /**
     * Every getter takes fromRemotely, which selects between asking the backend and reading the
     * local cache.
     */
    suspend fun getDatingCompositions(fromRemotely: Boolean): List<DatingComposition>
    suspend fun getDesires(fromRemotely: Boolean): List<Desire>
    suspend fun getGenders(fromRemotely: Boolean): List<GenderInfo>
    suspend fun getSexualities(fromRemotely: Boolean): List<Sexuality>
    suspend fun getDatingIntentions(fromRemotely: Boolean): List<DatingIntention>
    suspend fun getRelationshipStyles(fromRemotely: Boolean): List<RelationshipStyle>
    suspend fun getRolePreferences(fromRemotely: Boolean): List<RolePreference>
    suspend fun getLocations(fromRemotely: Boolean): List<Location>
    /**
     * Report reasons are plain strings, unlike the other lists, which return app model types.
     */
    suspend fun getReportReasons(fromRemotely: Boolean): List<String>
}
