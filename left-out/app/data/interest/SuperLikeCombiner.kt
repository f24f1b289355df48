/*
 * Builds one MatchingWrapper per user row, converting it with UserRepository and tagging it
 * superliked, liked or unknown by matching the user's id against the super-like and like rows.
 */
package app.data.interest

import app.database.queries.SuperLikeEntity
import app.database.queries.SuperLikedUserEntity
import app.database.queries.UserEntity
import app.dating.MatchingWrapper
import app.swipe.LikeState
import y6.QueryResult

class SuperLikeCombiner(private val mapper: UserRepository) {
    suspend fun combine(
        usersFlow: QueryResult<UserEntity>,
        likesFlow: QueryResult<SuperLikedUserEntity>,
        superLikesFlow: QueryResult<SuperLikeEntity>
    ): List<MatchingWrapper> {
        return usersFlow.items.map {
            val user = mapper.toUserModel(it)
            // A user found in both lists is tagged superliked. Each user scans both lists, so the
            // cost grows with users times rows.
            val superLiked = superLikesFlow.items.any { superLiked -> superLiked.userId == user.id }
            // Likes are only looked up when the user was not super-liked.
            MatchingWrapper(
                user,
                superLiked.takeIf { l -> l }?.let { LikeState.superliked }
                    ?: likesFlow.items.any { liked -> liked.userId == user.id }.takeIf { s -> s }
                        ?.let { LikeState.liked } ?: LikeState.unknown
            )
        }
    }
}
