/*
 * Holds one photo row. hashCode and toString follow column order rather than constructor order.
 */
package app.database.queries

data class UserPhotoEntity(
    val id: Long,
    val photoOrder: Long,
    val userId: String,
    val url: String
) {

    // Hashes and prints in column order: id, user_id, url, photo_order
    override fun hashCode(): Int {
        // For id 1, result starts at 31, then becomes (userId hash + 31) * 31.
        var result = id.hashCode() * 31
        result = (userId.hashCode() + result) * 31
        result = (url.hashCode() + result) * 31
        return photoOrder.hashCode() + result
    }

    override fun toString(): String =
        "UserPhotoEntity(id=$id, user_id=$userId, url=$url, photo_order=$photoOrder)"
}
