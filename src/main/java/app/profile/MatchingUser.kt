package app.profile

import app.dating.User

/** One card of the deck: a user from search as the deck draws it. */
data class MatchingUser(
    val userId: String,
    val name: String,
    val age: Int,
    val bio: String,
    val photoUrl: String?,
    val distance: Double,
)

fun User.toMatchingUser(): MatchingUser =
    MatchingUser(id, name, age, bio, photos.firstOrNull { it != null }?.url, distance)
