/*
 * Maps a fixed integer index to one table name and passes that name to a caller-supplied callback
 * once per call. Each instance holds only its index. The companion object creates one shared
 * instance for each index from 0 to 29, so callers pick a table by choosing a companion value.
 * Several indices emit the same name: 14, 24 and 25 all give UserEntity, 23 and 26 give
 * UserTypeEntity, and 15 to 17 match 27 to 29.
 */
package app.database.queries

// Emits the name of the table a query listens to, chosen by index
class TableNameEmitter2(val index: Int) : Function1<Function1<String, Unit>, Unit> {

    /**
     * Delegates to emitTableName, so an instance can be used as a plain function that takes the
     * callback.
     */
    override fun invoke(emit: Function1<String, Unit>) {
        emitTableName(emit)
    }

    fun emitTableName(emit: Function1<String, Unit>) {
        // The callback runs synchronously within this call. Any index outside 0 to 28, negative
        // values included, falls to else and emits UserInterestsEntity, so an out-of-range index
        // still yields a name instead of an error.
        when (index) {
            0  -> emit("LikeFiltersRelationshipStyleEntity")
            1  -> emit("LikeFiltersRolePreferenceEntity")
            2  -> emit("LikeFiltersSexualityEntity")
            3  -> emit("Location")
            4  -> emit("RelationshipStyle")
            5  -> emit("ReportReason")
            6  -> emit("RolePreference")
            7  -> emit("SearchDatingCompositionEntity")
            8  -> emit("SearchDatingIntentionEntity")
            9  -> emit("SearchDesireEntity")
            10 -> emit("SearchRelationshipStyleEntity")
            11 -> emit("SearchRolePreferenceEntity")
            12 -> emit("SearchSexualityEntity")
            13 -> emit("Sexuality")
            14 -> emit("UserEntity")
            15 -> emit("UserDatingIntentionEntity")
            16 -> emit("UserDesiresEntity")
            17 -> emit("UserInterestsEntity")
            18 -> emit("UserPartnerEntity")
            19 -> emit("UserPhotoEntity")
            20 -> emit("UserRelationshipStyleEntity")
            21 -> emit("UserRolePreferenceEntity")
            22 -> emit("UserSexualityEntity")
            23 -> emit("UserTypeEntity")
            // Indices 24 to 28 repeat names already emitted for lower indices, so two companion
            // instances can report the same table.
            24 -> emit("UserEntity")
            25 -> emit("UserEntity")
            26 -> emit("UserTypeEntity")
            27 -> emit("UserDatingIntentionEntity")
            28 -> emit("UserDesiresEntity")
            else -> emit("UserInterestsEntity")
        }
    }

    /**
     * Each value is created once, when the companion is initialized, and is shared by all callers.
     * The last value, index 29, relies on the else branch.
     */
    companion object {
        val likeFiltersRelationshipStyle = TableNameEmitter2(0)
        val likeFiltersRolePreference = TableNameEmitter2(1)
        val likeFiltersSexuality = TableNameEmitter2(2)
        val location = TableNameEmitter2(3)
        val relationshipStyle = TableNameEmitter2(4)
        val reportReason = TableNameEmitter2(5)
        val rolePreference = TableNameEmitter2(6)
        val searchDatingComposition = TableNameEmitter2(7)
        val searchDatingIntention = TableNameEmitter2(8)
        val searchDesire = TableNameEmitter2(9)
        val searchRelationshipStyle = TableNameEmitter2(10)
        val searchRolePreference = TableNameEmitter2(11)
        val searchSexuality = TableNameEmitter2(12)
        val sexuality = TableNameEmitter2(13)
        val user = TableNameEmitter2(14)
        val userDatingIntention = TableNameEmitter2(15)
        val userDesires = TableNameEmitter2(16)
        val userInterests = TableNameEmitter2(17)
        val userPartner = TableNameEmitter2(18)
        val userPhoto = TableNameEmitter2(19)
        val userRelationshipStyle = TableNameEmitter2(20)
        val userRolePreference = TableNameEmitter2(21)
        val userSexuality = TableNameEmitter2(22)
        val userType = TableNameEmitter2(23)
        val userEntityA = TableNameEmitter2(24)
        val userEntityB = TableNameEmitter2(25)
        val userTypeAlt = TableNameEmitter2(26)
        val userDatingIntentionAlt = TableNameEmitter2(27)
        val userDesiresAlt = TableNameEmitter2(28)
        val userInterestsAlt = TableNameEmitter2(29)
    }
}
