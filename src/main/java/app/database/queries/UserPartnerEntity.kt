package app.database.queries

data class UserPartnerEntity(
    val userId: String,
    val id: Long,
    val partnerId: String
) {

    // Hashes and prints in column order: id, user_id, partner_id
    override fun hashCode(): Int {
        // Covers every constructor field, so entities that are equal also hash equal.
        var result = id.hashCode() * 31
        result = (userId.hashCode() + result) * 31
        return partnerId.hashCode() + result
    }

    override fun toString(): String =
        "UserPartnerEntity(id=$id, user_id=$userId, partner_id=$partnerId)"
}
