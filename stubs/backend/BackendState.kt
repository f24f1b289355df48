// Stand-in for the app's backend: the data it keeps, in memory (users and their tokens). Other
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

    /** Finds or creates the user of [phone] and issues a fresh access token for them. */
    fun signIn(phone: String): Pair<String, String> {
        val userId = users.entries.firstOrNull { it.value == phone }?.key
            ?: UUID.randomUUID().toString().also { users[it] = phone }
        val token = newToken()
        tokens[token] = userId
        return userId to token
    }

    fun userIdForToken(token: String): String? = tokens[token]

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
