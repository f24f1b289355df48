/*
 * Holds an interest's id and name as two plain string values.
 */
package app.dating

data class Interest(
    val id: String,
    val name: String)
