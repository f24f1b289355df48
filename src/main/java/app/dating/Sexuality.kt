/*
 * Identifies a sexuality by id, with a name; equality compares both fields.
 */
package app.dating

data class Sexuality(
    val id: String,
    val name: String
)
