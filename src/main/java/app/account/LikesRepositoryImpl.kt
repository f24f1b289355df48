/*
 * Keeps the server's likes, dislikes and matches in step with the local user store. Each swipe
 * posts to the likes client first. It then removes the partner from the matching, liked-you and
 * super-liked-you lists and writes the backend's swipe counter to the session store. A match also
 * reloads the matched list through loadMatches. loadLikes and loadMatches each fetch one page,
 * turn the entries that carry a user into domain users and save them under their own user kind,
 * and loadLikes also publishes the unfiltered count through unfilteredCountFlow.
 */
package app.account

import api.LikesClient
import app.dao.UserDao
import app.dating.UserWrapper
import app.entity.CurrentUserKind
import app.mapper.toDomain
import app.matches.MatchesResponse
import app.settings.AppSettingsStore
import app.settings.SessionStore
import app.settings.emitMaxAge
import app.swipe.FetchResult
import app.swipe.parseStatus
import co.touchlab.kermit.Logger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import so.nymph.core.data.protobuf.common.PaginationRequestProto
import so.nymph.core.data.protobuf.common.SwipeCounterProto
import so.nymph.core.data.protobuf.likes.DislikesRequestProto
import so.nymph.core.data.protobuf.likes.LikeRequestProto

class LikesRepositoryImpl(
    private val userDao: UserDao,
    private val userDataStore: SessionStore,
    private val likesApi: LikesClient,
    private val appSettingsDataStore: AppSettingsStore,
) : LikeRepository {
    /**
     * Created on first access and holds 0 until loadLikes emits the unfiltered count that the
     * backend reports.
     */
    val unfilteredCountFlow: MutableStateFlow<Int> by lazy {
        MutableStateFlow<Int>(0)
    }

    /** The users store the deck and the likes lists are kept in (undo puts a disliked user back). */
    val userListStore: UserDao get() = userDao
    /**
     * The request is posted first, so if it throws, nothing is removed locally and the swipe count
     * stays as it was.
     */
    override suspend fun dislike(partnerUserId: String) {
        val response = likesApi.postDislikes(DislikesRequestProto(listOf(partnerUserId)))
        userDao.deleteUser(partnerUserId, CurrentUserKind.MATCHING_USER)
        userDao.deleteUser(partnerUserId, CurrentUserKind.LIKED_YOU_USER)
        userDao.deleteUser(partnerUserId, CurrentUserKind.SUPER_LIKED_YOU_USER)

        userDataStore.updateSwipeCount(response.swipe_counter.toFetchResult())
    }

    // Record like.
    // If we are matched, then refresh profiles.
    // Return true, of user has been matched.
    override suspend fun like(partnerUserId: String, isSuperLike: Boolean): Boolean {
        // Save that user has done their first swipe.
        appSettingsDataStore.isFirstSwipeExecuted = true
        val response = likesApi.postLike(LikeRequestProto(partnerUserId, isSuperLike))
        if (isSuperLike)
        { // decrement xtra like count.
            val remainingXtraLikes = userDataStore.getStorage().getLong("remaining_xtra_likes").toInt()
            // The stored count never goes below zero: with 0 remaining, 0 - 1 = -1 fails the
            // check, so 0 is stored.
            val newXtraSuperlikes = (remainingXtraLikes - 1).takeIf { it >= 0 } ?: 0
            userDataStore.launch { userDataStore.emitMaxAge(newXtraSuperlikes) }
            userDataStore.getStorage().putLong(newXtraSuperlikes.toLong(), "remaining_xtra_likes")
        }
        if (!response.matched)
        {
            userDao.deleteUser(partnerUserId,CurrentUserKind.MATCHING_USER)
            userDao.deleteUser(partnerUserId,CurrentUserKind.LIKED_YOU_USER)
            userDao.deleteUser(partnerUserId,CurrentUserKind.SUPER_LIKED_YOU_USER)
        }
        else
        {
            userDao.deleteUser(partnerUserId,CurrentUserKind.MATCHING_USER)
            userDao.deleteUser(partnerUserId,CurrentUserKind.LIKED_YOU_USER)
            userDao.deleteUser(partnerUserId,CurrentUserKind.SUPER_LIKED_YOU_USER)
            // A failed reload is only logged, so the like still counts, the swipe count is still
            // updated and true is still returned.
            try {
                loadMatches()
            } catch (e: Exception) {
                Logger.e(e) { "Error refreshing matched users" }
            }
        }

        userDataStore.updateSwipeCount(response.swipe_counter.toFetchResult())
        return response.matched
    }

    override suspend fun loadLikes(): List<UserWrapper> {
        val response = likesApi.getLikes(PaginationRequestProto("", 100))

        // Entries without a user are dropped, and the rest are ordered newest first by timestamp.
        val likes = response.likes.mapNotNull {
            it.user?.let { user ->
                UserWrapper(user = user.toDomain(), timestamp = it.timestamp, likeState = parseStatus(it.state))
            }
        }.sortedByDescending { it.timestamp }

        // The count is emitted before the users are saved, so observers see it even if saving
        // fails.
        unfilteredCountFlow
        .emit(response.unfiltered_count)
        // The likes are complete only when every unfiltered like came back with a user.
        val isMatchesIncomplete = (response.unfiltered_count != likes.size)
        // With an unfiltered count of 5 and 4 likes that carry a user, replace is false; with 4
        // and 4 it is true.
        userDao.saveUsers(likes.map { it.user to it.timestamp }, CurrentUserKind.LIKED_YOU_USER, replace = !isMatchesIncomplete)
        return likes
    }

    override suspend fun loadMatches(): MatchesResponse {
        val response = likesApi.getMatches(PaginationRequestProto("", 100))

        val matches = response.matches.mapNotNull {
            it.user?.let { user ->
                UserWrapper(user = user.toDomain(), timestamp = it.timestamp, likeState = parseStatus(it.state))
            }
        }

        // The users are saved in the order the backend sent them; only the returned list below is
        // sorted newest first.
        userDao.saveUsers(matches.map { it.user to it.timestamp }, CurrentUserKind.MATCHED_USER, replace = true)

        return MatchesResponse(
            response.matches_in_chat_count,
            response.new_matches_count,
            response.matches
                .sortedByDescending { it.timestamp }
                .mapNotNull { it.user?.toDomain() },
        )
    }
}

/** The swipes made and left, as the backend reports them with each swipe; none reported counts as zero. */
internal fun SwipeCounterProto?.toFetchResult(): FetchResult = FetchResult(this?.count ?: 0, this?.remaining ?: 0)
