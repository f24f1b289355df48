package app.account

import api.ProtoBufMarkerL
import app.data.interest.UserRepository
import app.database.ComposeErrors
import app.dating.UserWrapper
import app.mappers.toUser
import app.matches.MatchesResponse
import app.settings4.AppSettingsStore
import app.settings4.MaxAgeEmitter
import app.settings4.SessionStore
import app.status.UserStatus
import app.swipe.LikeState
import io.ktor.utils.io.l1
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import preferences.SharedPreferencesStore
import so.nymph.core.data.protobuf.common.PaginationRequestProto
import so.nymph.core.data.protobuf.likes.DislikesRequestProto
import so.nymph.core.data.protobuf.likes.LikeRequestProto

class LikesRepositoryImpl(
    private val userDao: UserRepository,
    private val userDataStore: SessionStore,
    private val likesApi: ProtoBufMarkerL,
    private val appSettingsDataStore: AppSettingsStore,
) : LikeRepository {
    /**
     * Reads 0 until loadLikes has emitted a count.
     */
    val unfilteredCountFlow: MutableStateFlow<Int> by lazy {
        MutableStateFlow<Int>(0)
    }
    override suspend fun dislike(partnerUserId: String) {
        // The server call comes first, so if it throws, no local status is changed.
        val response = likesApi.postDislikes(DislikesRequestProto(listOf(partnerUserId)))
        userDao.setCurrentUser(partnerUserId, UserStatus.MATCHING_USER)
        userDao.setCurrentUser(partnerUserId, UserStatus.LIKED_YOU_USER)
        userDao.setCurrentUser(partnerUserId, UserStatus.SUPER_LIKED_YOU_USER)

        userDataStore.updateSwipeCount(response.swipe_counter.l1())
    }

    // Record like.
    // If we are matched, then refresh profiles.
    // Return true, of user has been matched.
    override suspend fun like(partnerUserId: String, isSuperLike: Boolean): Boolean {
        // Save that user has done their first swipe.
        appSettingsDataStore.firstSwipeMade = true
        // The first swipe is recorded before the request, so it stays set even when the like
        // request fails.
        val response = likesApi.postLike(LikeRequestProto(partnerUserId, isSuperLike))
        if (isSuperLike)
        { // decrement xtra like count.
            val remainingXtraLikes = (userDataStore.storage as SharedPreferencesStore).prefs.getInt("remaining_xtra_likes", 0)
            // The count never goes below zero: 3 becomes 2, and 0 stays 0.
            val newXtraSuperlikes = (remainingXtraLikes - 1).takeIf { it >= 0 } ?: 0
            // Launched in the store's scope and not awaited, so it may run after this function
            // returns.
            userDataStore.launch { MaxAgeEmitter(userDataStore, newXtraSuperlikes) }
            (userDataStore.storage as SharedPreferencesStore).putInt(newXtraSuperlikes, "remaining_xtra_likes")
        }
        // Both branches set the same three statuses, and only a match also reloads matches.
        if (!response.matched)
        {
            userDao.setCurrentUser(partnerUserId,UserStatus.MATCHING_USER)
            userDao.setCurrentUser(partnerUserId,UserStatus.LIKED_YOU_USER)
            userDao.setCurrentUser(partnerUserId,UserStatus.SUPER_LIKED_YOU_USER)
        }
        else
        {
            userDao.setCurrentUser(partnerUserId,UserStatus.MATCHING_USER)
            userDao.setCurrentUser(partnerUserId,UserStatus.LIKED_YOU_USER)
            userDao.setCurrentUser(partnerUserId,UserStatus.SUPER_LIKED_YOU_USER)
            // A failed matches reload is only logged, so the like still updates the swipe count
            // and returns the match result.
            try {
                loadMatches()
            } catch (e: Exception) {
                val logger = ac.h_2.b
                if ((logger.a as ac.d_2).a <= ac.k_2.Error) {
                    logger.b(ac.k_2.Error, "", "Error refreshing matched users", e)
                }
            }
        }

        userDataStore.updateSwipeCount(response.swipe_counter.l1())
        return response.matched
    }

    override suspend fun loadLikes(): List<UserWrapper> {
        val response = likesApi.getLikes(PaginationRequestProto("", 100))

        // Likes without a user are dropped, which can make likes.size smaller than
        // unfiltered_count.
        val likes = response.likes.mapNotNull {
            it.user?.let { user ->
                UserWrapper(user = user.toUser(), timestamp = it.timestamp, isRead = LikeState.parseStatus(it.state))
            }
        }.sortedByDescending { it.timestamp }

        // Emitted before saving, so observers get the count even if the save below throws.
        unfilteredCountFlow
        .emit(response.unfiltered_count)
        // The likes are complete only when every unfiltered like came back with a user.
        val isMatchesIncomplete = (response.unfiltered_count != likes.size)
        ComposeErrors.runInTransaction(userDao.dao()) {
            userDao.dao().savePartnerStatus(likes, null, !isMatchesIncomplete)
        }
        return likes
    }

    override suspend fun loadMatches(): MatchesResponse {
        val response = likesApi.getMatches(PaginationRequestProto("", 100))

        val matches = response.matches.mapNotNull {
            it.user?.let { user ->
                UserWrapper(user = user.toUser(), timestamp = it.timestamp, isRead = LikeState.parseStatus(it.state))
            }
        }

        ComposeErrors.runInTransaction(userDao.dao()) {
            userDao.dao().savePartnerStatus(matches)
        }

        // This list is re-sorted newest first and built from the response, not from the saved
        // list.
        return MatchesResponse(
            response.matches_in_chat_count,
            response.new_matches_count,
            response.matches
                .sortedByDescending { it.timestamp }
                .mapNotNull { it.user?.toUser() },
        )
    }
}
