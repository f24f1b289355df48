// Stand-in for the app's backend: the chat endpoints — the chat-service session token, a chat
// (group channel) with a match, the "chat started" mark and unmatching. The backend holds the chat
// service's platform access and talks to it through its platform API (a user with an access token,
// a distinct group channel of the two users): the running chat stand-in (chatserver.ChatStandIn.running)
// unless ChatBackendState.platform names another; with none, token and chat answer 503. Data in ChatBackendState.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.net.HttpURLConnection
import java.net.URI
import java.util.concurrent.ConcurrentHashMap
import so.nymph.core.data.protobuf.chat.PostChatRequestProto
import so.nymph.core.data.protobuf.chat.PostChatResponseProto
import so.nymph.core.data.protobuf.chat.PostSessionTokenResponseProto
import so.nymph.core.data.protobuf.likes.PatchStartChattingRequestProto

class ChatBackendState {
    /** The chat service's platform API: its base URL and the API token the backend sends. */
    class Platform(val baseUrl: String, val apiToken: String)

    @Volatile var platform: Platform? = null
        get() = field ?: chatserver.ChatStandIn.running?.let { Platform(it.baseUrl, it.apiToken) }

    /** The two users (sorted) -> the channel URL of their chat. */
    val channels = ConcurrentHashMap<List<String>, String>()

    /** The pairs (sorted) whose chat has started (the first message was sent). */
    val started: MutableSet<List<String>> = ConcurrentHashMap.newKeySet()

    fun pair(a: String, b: String) = listOf(a, b).sorted()

    /** Calls the chat service's platform API with a JSON body; returns the answer. */
    fun platformCall(path: String, body: JsonObject): JsonObject {
        val p = platform ?: throw HttpError(503, "chat service unavailable")
        val connection = URI(p.baseUrl + "/v3" + path).toURL().openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Api-Token", p.apiToken)
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8")
        connection.outputStream.use { it.write(body.toString().toByteArray()) }
        val status = connection.responseCode
        val text = (if (status < 400) connection.inputStream else connection.errorStream).use { it.readBytes().toString(Charsets.UTF_8) }
        if (status >= 400) throw HttpError(502, "chat service: $status $text")
        return JsonParser.parseString(text).asJsonObject
    }

    companion object {
        const val TOKEN_LIFETIME_MS = 24 * 60 * 60 * 1000L
    }
}

object ChatEndpoints : Endpoints {
    override fun install(backend: BackendStandIn) {
        val state = backend.state
        val chats = state.chats
        val dating = state.dating

        fun chatUser(userId: String, issueToken: Boolean): JsonObject {
            val profile = state.profile(userId)
            return chats.platformCall("/users", JsonObject().apply {
                addProperty("user_id", userId)
                addProperty("nickname", profile.name)
                addProperty("profile_url", profile.photos.firstOrNull()?.url.orEmpty())
                addProperty("issue_access_token", issueToken)
            })
        }

        // A fresh session token for the chat service, valid for a day.
        backend.route("POST", "/chats/tokens") { request ->
            val userId = request.userId()
            val token = chatUser(userId, true).get("access_token").asString
            val expiresAt = System.currentTimeMillis() + ChatBackendState.TOKEN_LIFETIME_MS
            Response.proto(PostSessionTokenResponseProto.serializer(), PostSessionTokenResponseProto(token, expiresAt))
        }

        // The chat with a match: one channel per pair, made on the first call.
        backend.route("POST", "/chats") { request ->
            val userId = request.userId()
            val other = request.decode(PostChatRequestProto.serializer()).user_id
            if (!dating.isMatched(userId, other)) throw HttpError(409, "user has previously been unmatched")
            val url = chats.channels.computeIfAbsent(chats.pair(userId, other)) {
                chatUser(userId, false)
                chatUser(other, false)
                chats.platformCall("/group_channels", JsonObject().apply {
                    add("user_ids", JsonArray().apply { add(userId); add(other) })
                    addProperty("is_distinct", true)
                }).get("channel_url").asString
            }
            Response.proto(PostChatResponseProto.serializer(), PostChatResponseProto(url))
        }

        backend.route("PATCH", "/likes/matches/start-chat") { request ->
            val userId = request.userId()
            val other = request.decode(PatchStartChattingRequestProto.serializer()).user_id
            if (!dating.isMatched(userId, other)) throw HttpError(409, "user has previously been unmatched")
            chats.started += chats.pair(userId, other)
            Response.empty()
        }

        // Unmatch: the like is taken back, so the match ends for both.
        backend.route("DELETE", "/likes/{userId}") { request ->
            val userId = request.userId()
            val other = request.params.getValue("userId")
            dating.likes.remove(userId to other)
            dating.matches[userId]?.remove(other)
            dating.matches[other]?.remove(userId)
            chats.started -= chats.pair(userId, other)
            Response.empty()
        }
    }
}
