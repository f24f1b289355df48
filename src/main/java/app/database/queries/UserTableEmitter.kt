/*
 * Passes one of six user table names to a callback, picked by the index each companion instance is
 * built with.
 */
package app.database.queries

// Emits the name of the user table a query listens to, chosen by index
class UserTableEmitter(val index: Int) : Function1<Function1<String, Unit>, Unit> {

    override fun invoke(emit: Function1<String, Unit>) {
        emitTableName(emit)
    }

    fun emitTableName(emit: Function1<String, Unit>) {
        // Indices 0 to 4 are matched directly. Index 5 and every other value, negative ones
        // included, fall to else and emit UserTypeEntity.
        when (index) {
            0 -> emit("UserPartnerEntity")
            1 -> emit("UserPhotoEntity")
            2 -> emit("UserRelationshipStyleEntity")
            3 -> emit("UserRolePreferenceEntity")
            4 -> emit("UserSexualityEntity")
            else -> emit("UserTypeEntity")
        }
    }

    companion object {
        val userPartnerTable = UserTableEmitter(0)
        val userPhotoTable = UserTableEmitter(1)
        val userRelationshipStyleTable = UserTableEmitter(2)
        val userRolePreferenceTable = UserTableEmitter(3)
        val userSexualityTable = UserTableEmitter(4)
        val userTypeTable = UserTableEmitter(5)
    }
}
