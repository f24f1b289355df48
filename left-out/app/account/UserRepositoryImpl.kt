/*
 * Serves other users' profiles from the local store, falling back to the user API, and sends
 * reports, like removals and pause or beta-tester changes for the own account. Each network read
 * that returns a user is mapped with toUser and saved through userDao, tagged with a UserSource
 * and the user's creation time. Reports and like removals call their API first and only then
 * create a user row, so a throwing request leaves the store unchanged.
 */
package app.account

import api.LikesClient
import api.ProtoBufMarkerF
import api.ProtoBufMarkerL
import api.ReportApi
import app.data.UserMemoryDataSource
import app.dating.User2
import app.settings.SessionStore
import io.ktor.client.request.delete
import so.nymph.core.data.protobuf.likes.DeleteLikeRequestProto
import so.nymph.core.data.protobuf.report.ReportRequestProto
import so.nymph.core.data.protobuf.user.GetUserByIdRequestProto
import so.nymph.core.data.protobuf.user.PauseRequestProto
import so.nymph.core.domain.exceptions.api.UserNotFoundException

class UserRepositoryImpl(
    private val userDao: app.data.interest.UserRepository,
    private val userApi: ProtoBufMarkerF,
    private val reportApi: ReportApi,
    private val likesApi: ProtoBufMarkerL,
    private val userMemoryDataSource: UserMemoryDataSource,
    private val userDataStore: SessionStore,
) : UserRepository {

    /**
     * Whatever the API returns is cached as OTHER_USER before being returned. A response without a
     * user throws UserNotFoundException, so nothing is saved in that case.
     */
    private suspend fun fetchUser(userId: String): User2 {
        val request = GetUserByIdRequestProto(userId)
        val response = userApi.getUserById(request)
        val userProto = response.user ?: throw UserNotFoundException("The user with id $userId was not found")
        val user = userProto.toUser()
        userDao.saveUser(user, app.user.UserSource.OTHER_USER, user.createdTime)
        return user
    }

    /**
     * With forceFetch the API is always called. Otherwise a stored row is mapped with toUserModel,
     * and only a missing row leads to a network fetch.
     */
    override suspend fun getUser(userId: String, forceFetch: Boolean): User2 {
        if (forceFetch) {
            return fetchUser(userId)
        }
        return try {
            userDao.queries.getUserById(userId).executeAsOneOrNull()?.let { user -> userDao.toUserModel(user) }
                ?: fetchUser(userId)
        } catch (e: NullPointerException) {
            // A cached row that fails to map is fetched again from the API
            fetchUser(userId)
        }
    }

    override suspend fun reportUser(userId: String, reason: String, comment: String) {
        val reportRequest = ReportRequestProto(userId, reason, comment)
        reportApi.requestReport(reportRequest)
        userDao.createUserRow(userId)
    }

    /**
     * Returns at once when the stored current user already has isBetaTester set. Otherwise it sets
     * the flag on the server and, if a user comes back, saves it as CURRENT_USER and in memory.
     */
    override suspend fun refreshCurrentUser() {
        val currentUser = userDao.getCurrentUser()
        if (currentUser.isBetaTester) {
            return
        }
        val response = userApi.setBetaTester()
        response.user?.let { proto ->
            val user = proto.toUser()
            userDao.saveUser(user, app.user.UserSource.CURRENT_USER, user.createdTime)
            userMemoryDataSource.currentUser = user
        }
    }

    override suspend fun setPaused(): Boolean {
        val currentUser = userDao.getCurrentUser()
        // This toggles the flag: a stored isPaused of false requests pause = true. The value saved
        // and returned is the server's is_paused, not the requested one.
        val newPauseState = !currentUser.isPaused
        val response = userApi.pause(PauseRequestProto(pause = newPauseState))
        val updatedUser = currentUser.copy(
            isPaused = response.is_paused
        )
        userDao.saveUser(updatedUser, app.user.UserSource.CURRENT_USER, updatedUser.createdTime)
        return response.is_paused
    }

    override suspend fun removeLike(userId: String) {
        val unlikeRequest = DeleteLikeRequestProto(userId)
        (likesApi as LikesClient).client.delete("https://api.dating.example/likes/${unlikeRequest.id}")
        userDao.createUserRow(userId)
    }
}
