/*
 * Holds a gender id and display name, with equality, hashing and the text form written out by
 * hand; toString labels the id as gender_id.
 */
package app.database.queries

data class Gender(
    val genderId: String,
    val name: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Gender) return false

        if (genderId != other.genderId) return false
        if (name != other.name) return false

        return true
    }

    override fun hashCode(): Int {
        var result = genderId.hashCode()
        // Combines the two hashes with the multiplier 31, so equal pairs always hash equally.
        result = 31 * result + name.hashCode()
        return result
    }

    override fun toString(): String =
        "Gender(gender_id=$genderId, name=$name)"
}
