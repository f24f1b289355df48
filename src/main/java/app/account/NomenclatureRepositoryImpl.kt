package app.account

import api.NomenclatureApi
import app.dating.DatingComposition
import app.dao.NomenclatureDao
import app.dating.DatingIntention
import app.dating.Desire
import app.dating.GenderInfo
import app.dating.Location
import app.dating.RelationshipStyle
import app.dating.RolePreference
import app.dating.Sexuality
import memory.NomenclatureMemoryDataSource

/**
 * Read-through cache for nomenclature lists, checked in the order memory, database, remote API. An
 * empty list counts as not cached at every level. A category whose real content is empty is
 * therefore fetched from the API on every call.
 */
class NomenclatureRepositoryImpl(
    private val nomenclatureDao: NomenclatureDao,
    private val memoryDataSource: NomenclatureMemoryDataSource,
    private val nomenclatureApi: NomenclatureApi,
) : NomenclatureRepository {

    /**
     * The other getters follow the same pattern. When fromRemotely is true, the fetched list is
     * not returned directly. The fetch writes it to memory, so the memory check below returns it.
     * Any exception from the API or the database reaches the caller, since nothing here catches
     * it.
     */
    override suspend fun getDatingCompositions(fromRemotely: Boolean): List<DatingComposition> {
        if (fromRemotely) {
            // If this fetch yields an empty list, memory and the database are both left empty. The
            // steps below then fall through to a second remote fetch.
            fetchDatingCompositions()
        }

        // step 1: fetch data in memory
        if (memoryDataSource.datingCompositions.isNotEmpty())
            // Memory is filled only by the fetch functions, never by the database read below.
            return memoryDataSource.datingCompositions

        // step 2: fetch data in database
        val values = nomenclatureDao.getDatingCompositions()

        // With fromRemotely false, an empty table is the only trigger for a remote fetch. Rows
        // that are present are returned however old they are.
        if (values.isEmpty()) {
            // step 3: fetch data from remote
            return fetchDatingCompositions()
        }

        // Database rows are returned without being copied into memory. Each call reads the
        // database again until a remote fetch fills memory.
        return values
    }

    override suspend fun getDatingIntentions(fromRemotely: Boolean): List<DatingIntention> {
        if (fromRemotely) {
            fetchDatingIntentions()
        }

        // step 1: fetch data in memory
        if (memoryDataSource.datingIntentions.isNotEmpty())
            return memoryDataSource.datingIntentions

        // step 2: fetch data in database
        val values = nomenclatureDao.getDatingIntentions()

        if (values.isEmpty()) {
            // step 3: fetch data from remote
            return fetchDatingIntentions()
        }

        return values
    }

    override suspend fun getRelationshipStyles(fromRemotely: Boolean): List<RelationshipStyle> {
        if (fromRemotely) {
            fetchRelationshipStyles()
        }

        // step 1: fetch data in memory
        if (memoryDataSource.relationshipStyles.isNotEmpty())
            return memoryDataSource.relationshipStyles

        // step 2: fetch data in database
        val values = nomenclatureDao.getRelationshipStyles()

        if (values.isEmpty()) {
            // step 3: fetch data from remote
            return fetchRelationshipStyles()
        }

        return values
    }

    override suspend fun getRolePreferences(fromRemotely: Boolean): List<RolePreference> {
        if (fromRemotely) {
            fetchRolePreferences()
        }

        // step 1: fetch data in memory
        if (memoryDataSource.rolePreferences.isNotEmpty())
            return memoryDataSource.rolePreferences

        // step 2: fetch data in database
        val values = nomenclatureDao.getRolePreferences()

        if (values.isEmpty()) {
            // step 3: fetch data from remote
            return fetchRolePreferences()
        }

        return values
    }

    override suspend fun getDesires(fromRemotely: Boolean): List<Desire> {
        if (fromRemotely) {
            fetchDesires()
        }

        // step 1: fetch data in memory
        if (memoryDataSource.desires.isNotEmpty())
            return memoryDataSource.desires

        // step 2: fetch data in database
        val values = nomenclatureDao.getDesires()

        if (values.isEmpty()) {
            // step 3: fetch data from remote
            return fetchDesires()
        }

        return values
    }

    override suspend fun getGenders(fromRemotely: Boolean): List<GenderInfo> {
        if (fromRemotely) {
            fetchGenders()
        }

        // step 1: fetch data in memory
        if (memoryDataSource.genders.isNotEmpty())
            return memoryDataSource.genders

        // step 2: fetch data in database
        val values = nomenclatureDao.getGenders()

        if (values.isEmpty()) {
            // step 3: fetch data from remote
            return fetchGenders()
        }

        return values
    }

    override suspend fun getLocations(fromRemotely: Boolean): List<Location> {
        if (fromRemotely) {
            fetchLocations()
        }

        // step 1: fetch data in memory
        if (memoryDataSource.locations.isNotEmpty())
            return memoryDataSource.locations

        // step 2: fetch data in database
        val values = nomenclatureDao.getLocations()

        if (values.isEmpty()) {
            // step 3: fetch data from remote
            return fetchLocations()
        }

        return values
    }

    /**
     * Rows are reduced to their reason text; the first column is dropped.
     */
    override suspend fun getReportReasons(fromRemotely: Boolean): List<String> {
        if (fromRemotely) {
            fetchReportReasons()
        }

        // step 1: fetch data in memory
        if (memoryDataSource.reportReasons.isNotEmpty())
            return memoryDataSource.reportReasons

        // step 2: fetch data in database
        val values = nomenclatureDao.getReportReasons()

        if (values.isEmpty()) {
            // step 3: fetch data from remote
            return fetchReportReasons()
        }

        return values
    }

    override suspend fun getSexualities(fromRemotely: Boolean): List<Sexuality> {
        if (fromRemotely) {
            fetchSexualities()
        }

        // step 1: fetch data in memory
        if (memoryDataSource.sexualities.isNotEmpty())
            return memoryDataSource.sexualities

        // step 2: fetch data in database
        val values = nomenclatureDao.getSexualities()

        if (values.isEmpty()) {
            // step 3: fetch data from remote
            return fetchSexualities()
        }

        return values
    }

    /**
     * Replaces this category's stored list, in both the database and memory, with the API
     * response. The other fetch functions do the same for their own category.
     */
    private suspend fun fetchDatingCompositions(): List<DatingComposition> {
        val values = nomenclatureApi.fetchDatingCompositions()
            .dating_compositions
            .map { value ->
                DatingComposition(
                    id = value.id,
                    name = value.name,
                    searchTerm = value.search_term,
                )
            }

        // save data into database
        // The dao deletes the old rows and saves the new ones in one transaction, so if saving
        // throws, the delete is rolled back and the previous rows stay. Memory is assigned only
        // after the transaction, so it is not updated when the database write fails.
        nomenclatureDao.saveDatingCompositions(values)

        // save data into memory
        memoryDataSource.datingCompositions = values

        return values
    }

    private suspend fun fetchDatingIntentions(): List<DatingIntention> {
        val values = nomenclatureApi.fetchDatingIntentions()
            .dating_intentions
            .map { value -> value.toDatingIntention() }

        // save data into database
        // The dao deletes the old rows and saves the new ones in one transaction.
        nomenclatureDao.saveDatingIntentions(values)

        // save data into memory
        memoryDataSource.datingIntentions = values

        return values
    }

    private suspend fun fetchDesires(): List<Desire> {
        val values = nomenclatureApi.fetchDesires()
            .desires
            .map { value -> value.toDesire() }

        // save data into database
        // The dao deletes the old rows and saves the new ones in one transaction.
        nomenclatureDao.saveDesires(values)

        // save data into memory
        memoryDataSource.desires = values

        return values
    }

    private suspend fun fetchGenders(): List<GenderInfo> {
        val values = nomenclatureApi.fetchGenders()
            .genders
            .map { value -> value.toGender() }

        // save data into database
        // The dao deletes the old rows and saves the new ones in one transaction.
        nomenclatureDao.saveGenders(values)

        // save data into memory
        memoryDataSource.genders = values

        return values
    }

    private suspend fun fetchLocations(): List<Location> {
        val values = nomenclatureApi.fetchLocations()
            .locations
            .map { value -> value.toLocation() }

        // save data into database
        // The dao deletes the old rows and saves the new ones in one transaction.
        nomenclatureDao.saveLocations(values)

        // save data into memory
        memoryDataSource.locations = values

        return values
    }

    private suspend fun fetchRelationshipStyles(): List<RelationshipStyle> {
        val values = nomenclatureApi.fetchRelationshipStyles()
            .relationship_styles
            .map { value -> value.toRelationshipStyle() }

        // save data into database
        // The dao deletes the old rows and saves the new ones in one transaction.
        nomenclatureDao.saveRelationshipStyles(values)

        // save data into memory
        memoryDataSource.relationshipStyles = values

        return values
    }

    private suspend fun fetchReportReasons(): List<String> {
        // Empty reasons are dropped before saving. For example, ["Spam", ""] is stored and
        // returned as ["Spam"]. If every reason is empty, the result is empty, which the getter
        // treats as not cached.
        val values = nomenclatureApi.fetchReportReasons()
            .report_reasons
            .map { value -> value.reason }
            .filter { value -> value.isNotEmpty() }

        // save data into database
        // The dao deletes the old rows and saves the new ones in one transaction.
        nomenclatureDao.saveReportReasons(values)

        // save data into memory
        memoryDataSource.reportReasons = values

        return values
    }

    private suspend fun fetchRolePreferences(): List<RolePreference> {
        val values = nomenclatureApi.fetchRolePreferences()
            .role_preferences
            .map { value -> value.toRolePreference() }

        // save data into database
        // The dao deletes the old rows and saves the new ones in one transaction.
        nomenclatureDao.saveRolePreferences(values)

        // save data into memory
        memoryDataSource.rolePreferences = values

        return values
    }

    private suspend fun fetchSexualities(): List<Sexuality> {
        val values = nomenclatureApi.fetchSexualities()
            .sexualities
            .map { value -> value.toSexuality() }

        // save data into database
        // The dao deletes the old rows and saves the new ones in one transaction.
        nomenclatureDao.saveSexualities(values)

        // save data into memory
        memoryDataSource.sexualities = values

        return values
    }
}
