package app.account

import app.dating.UserWrapper
import app.matches.MatchesResponse

/** Likes sent and received: like, mega-like and dislike a user; the likes and matches lists. */
interface LikeRepository {
    suspend fun dislike(partnerUserId: String)

    /** Returns true when the like made a match. */
    suspend fun like(partnerUserId: String, isSuperLike: Boolean): Boolean

    suspend fun loadLikes(): List<UserWrapper>

    suspend fun loadMatches(): MatchesResponse
}
