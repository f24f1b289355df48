// Stand-in for the app's backend: the data it keeps, in memory (users and their tokens, which expire). Other
// parts of the stand-in add their own tables here.
package backend

import java.security.SecureRandom
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class BackendState {
    private val random = SecureRandom()

    /** Access token -> user id. */
    val tokens = ConcurrentHashMap<String, String>()

    /** User id -> phone number. */
    val users = ConcurrentHashMap<String, String>()

    /** Lifetimes of the access and refresh tokens issued from now on, in seconds: a setting tests may shorten. */
    @Volatile var accessTokenSeconds = 3600L
    @Volatile var refreshTokenSeconds = 30L * 24 * 3600

    /** Access or refresh token -> when it stops being accepted, in epoch milliseconds. */
    val expiresAt = ConcurrentHashMap<String, Long>()

    /** Refresh token -> the access token issued with it (the pair works while that one is known). */
    val refreshTokens = ConcurrentHashMap<String, String>()

    /** Finds or creates the user of [phone] and issues a fresh access token for them. */
    fun signIn(phone: String): Pair<String, String> {
        val userId = users.entries.firstOrNull { it.value == phone }?.key
            ?: UUID.randomUUID().toString().also { users[it] = phone }
        return userId to issueAccessToken(userId)
    }

    private fun issue(seconds: Long): String =
        newToken().also { expiresAt[it] = System.currentTimeMillis() + seconds * 1000 }

    private fun live(token: String): Boolean = (expiresAt[token] ?: 0) > System.currentTimeMillis()

    fun issueAccessToken(userId: String): String = issue(accessTokenSeconds).also { tokens[it] = userId }

    /** A refresh token for the pair of [accessToken]. */
    fun issueRefreshToken(accessToken: String): String = issue(refreshTokenSeconds).also { refreshTokens[it] = accessToken }

    fun userIdForToken(token: String): String? = tokens[token]?.takeIf { live(token) }

    /** Trades a known, unexpired refresh token for a new pair (access, refresh); the old pair stops working. */
    fun refresh(refreshToken: String): Pair<String, String>? {
        val oldAccessToken = refreshTokens.remove(refreshToken) ?: return null
        val userId = tokens.remove(oldAccessToken)?.takeIf { live(refreshToken) } ?: return null
        val accessToken = issueAccessToken(userId)
        return accessToken to issueRefreshToken(accessToken)
    }

    fun newToken(): String {
        val bytes = ByteArray(24)
        random.nextBytes(bytes)
        return java.util.Base64.getUrlEncoder().withoutPadding().encodeToString(bytes)
    }

    /** User id -> the user's profile as the app saved it. */
    val profiles = ConcurrentHashMap<String, so.nymph.core.data.protobuf.user.UserProto>()

    /** The profile of [userId]; an empty one (only the id) until the app saves it. */
    fun profile(userId: String): so.nymph.core.data.protobuf.user.UserProto =
        profiles[userId] ?: so.nymph.core.data.protobuf.user.UserProto(id = userId)

    /** Discovery and likes (DatingEndpoints). */
    val dating = DatingState()

    /** Memberships, Xtra Likes and boosts bought (SubscriptionEndpoints); only tests grant them. */
    val billing = SubscriptionState(dating)

    /** Uploads, locations and partner invites (OnboardingEndpoints). */
    val onboarding = OnboardingState()

    /** Notification settings and reports (ProfileEndpoints). */
    val account = ProfileState()

    /** Chat tokens, chats with matches, started chats (ChatEndpoints). */
    val chats = ChatBackendState()
}
