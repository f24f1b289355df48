package app.database.queries

data class UserTypeEntity(
    val userId: String,
    val id: Long,
    val userType: String
) {

    // Hashes and prints in column order: id, user_id, user_type
    override fun hashCode(): Int {
        // Covers every constructor field, so entities that are equal also hash equal.
        var result = id.hashCode() * 31
        result = (userId.hashCode() + result) * 31
        return userType.hashCode() + result
    }

    override fun toString(): String =
        "UserTypeEntity(id=$id, user_id=$userId, user_type=$userType)"
}
