/*
 * Pairs a latitude and longitude with a name as one immutable value.
 */
package app.dating

data class Location(
    val latitude: Double,
    val longitude: Double,
    val name: String
)
