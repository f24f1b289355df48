/*
 * Holds a gender's id and name as two plain string values.
 */
package app.dating

data class GenderInfo(
    val id: String,
    val name: String)
