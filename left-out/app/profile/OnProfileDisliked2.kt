/*
 * Matching effect carrying one UserMatchItem; its toString leaves the trailing 2 out of the name.
 */
package app.profile

data class OnProfileDisliked2(
    val userMatchItem: UserMatchItem,
) : MatchingEffect() {
    override fun toString(): String = "OnProfileDisliked(userMatchItem=$userMatchItem)"
}
