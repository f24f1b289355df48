// Stand-in for the chat service (no such server runs here): a small in-memory server on localhost
// that answers what the chat SDK copy sends. REST (JDK HttpServer, /v3/...): users (the platform
// call a backend makes to create a chat user and issue its access token; a new session key), the user's group channel
// list and its changelogs, channel create/get, messages list/send (text or file, the fallback API's too), mark as read, the storage (a
// multipart file upload, stored in memory, and its url, which serves the bytes). WebSocket (plain ServerSocket,
// RFC 6455 framing): the connect's LOGI answer with a session key, PING/PONG, MESG and READ with
// their acks, and the MESG events of other members. startForApp() points the SDK copy's API and
// WebSocket hosts (app.sdk.util.ApiHelper.apiHost / wsHost) at it.
package chatserver

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.Executors

class ChatStandIn(val state: ChatState = ChatState()) {

    /** The platform API token a backend sends (Api-Token) instead of a user's session key. */
    val apiToken: String = java.util.UUID.randomUUID().toString()

    private var http: HttpServer? = null
    private var socket: ChatSocketServer? = null

    val baseUrl: String get() = "http://localhost:" + (http ?: error("not started")).address.port
    val wsUrl: String get() = "ws://localhost:" + (socket ?: error("not started")).port

    fun start(): ChatStandIn {
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.executor = Executors.newCachedThreadPool { r -> Thread(r, "chat-stand-in").apply { isDaemon = true } }
        server.createContext("/") { serve(it) }
        server.start()
        http = server
        socket = ChatSocketServer(state).also { it.start() }
        running = this
        return this
    }

    fun stop() {
        http?.stop(0)
        socket?.stop()
        if (running === this) running = null
    }

    private class Fail(val status: Int, val code: Int, message: String) : RuntimeException(message)

    private fun serve(exchange: HttpExchange) {
        val method = exchange.requestMethod.uppercase()
        val path = exchange.requestURI.rawPath.removePrefix("/v3").trim('/').split('/').map { URLDecoder.decode(it, "UTF-8") }
        // The storage: an uploaded file's url serves its bytes; an upload is a multipart form.
        if (path.size == 3 && path[0] == "storage" && path[1] == "file" && method == "GET") return serveFile(exchange, path[2])
        if (path == listOf("storage", "file") && method == "POST") return upload(exchange)
        val query = (exchange.requestURI.rawQuery ?: "").split('&').filter { it.isNotEmpty() }.associate {
            val kv = it.split('=', limit = 2)
            URLDecoder.decode(kv[0], "UTF-8") to URLDecoder.decode(kv.getOrElse(1) { "" }, "UTF-8")
        }
        val bodyText = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        val body = if (bodyText.isBlank()) JsonObject() else JsonParser.parseString(bodyText).asJsonObject
        val (status, answer) = try {
            200 to route(method, path, query, body, exchange.requestHeaders.getFirst("Session-Key"), exchange.requestHeaders.getFirst("Api-Token"), exchange.requestHeaders.getFirst("Access-Token"))
        } catch (e: Fail) {
            e.status to JsonObject().apply {
                addProperty("error", true); addProperty("code", e.code); addProperty("message", e.message)
            }
        } catch (e: Exception) {
            400 to JsonObject().apply { addProperty("error", true); addProperty("code", 400100); addProperty("message", e.toString()) }
        }
        val bytes = answer.toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun route(method: String, path: List<String>, query: Map<String, String>, body: JsonObject, sessionKey: String?, token: String?, accessToken: String?): JsonObject {
        val platform = token == apiToken
        fun caller(): ChatUser = state.userForSessionKey(sessionKey) ?: throw Fail(401, 400302, "Invalid session key.")
        fun str(name: String, default: String = "") = body.get(name)?.takeIf { it.isJsonPrimitive }?.asString ?: default
        fun channel(url: String): ChatChannel = state.channel(url) ?: throw Fail(400, 400201, "Channel not found: $url")
        return when {
            // Platform API: create a user (and issue its access token).
            method == "POST" && path == listOf("users") -> {
                if (!platform) throw Fail(401, 400401, "Api-Token required.")
                val user = state.upsertUser(str("user_id"), str("nickname"), str("profile_url"), body.get("issue_access_token")?.asBoolean == true)
                state.userJson(user).apply { user.accessToken?.let { addProperty("access_token", it) } }
            }
            // A new session key for a user whose key expired, on their access token (header Access-Token, as LOGI takes it).
            method == "POST" && path.size == 3 && path[0] == "users" && path[2] == "session_key" -> {
                val user = state.authenticate(path[1], accessToken) ?: throw Fail(401, 400302, "Invalid access token.")
                JsonObject().apply {
                    addProperty("key", state.newSessionKey(user.userId))
                    // The services the old key served (as the request names them) stay.
                    add("services", body.getAsJsonArray("services") ?: JsonArray().apply { add("chat") })
                }
            }
            method == "GET" && path.size == 3 && path[0] == "users" && path[2] == "my_group_channels" -> {
                val me = caller()
                if (me.userId != path[1]) throw Fail(403, 400108, "Not the session's user.")
                val showEmpty = query["show_empty"] == "true"
                val all = state.channelsOf(me.userId).filter { showEmpty || it.messages.isNotEmpty() }
                val offset = query["token"]?.toIntOrNull() ?: 0
                val limit = (query["limit"]?.toIntOrNull() ?: 20).coerceIn(1, 100)
                val page = all.drop(offset).take(limit)
                JsonObject().apply {
                    add("channels", JsonArray().also { arr -> page.forEach { arr.add(state.channelJson(it, me.userId)) } })
                    addProperty("next", if (offset + limit < all.size) (offset + limit).toString() else "")
                    addProperty("ts", System.currentTimeMillis())
                }
            }
            // The user's channels changed since a time (change_ts) or a token (the time of the last answer).
            method == "GET" && path.size == 4 && path[0] == "users" && path[2] == "my_group_channels" && path[3] == "changelogs" -> {
                val me = caller()
                if (me.userId != path[1]) throw Fail(403, 400108, "Not the session's user.")
                val since = (query["token"]?.takeIf { it.isNotEmpty() } ?: query["change_ts"])?.toLongOrNull() ?: throw Fail(400, 400111, "Invalid token and ts")
                val now = System.currentTimeMillis()
                val changed = state.channelsOf(me.userId).filter { state.updatedAt(it) > since && (query["show_empty"] == "true" || it.messages.isNotEmpty()) }
                JsonObject().apply {
                    add("updated", JsonArray().also { arr -> changed.forEach { arr.add(state.channelJson(it, me.userId)) } })
                    add("deleted", JsonArray())
                    addProperty("has_more", false)
                    addProperty("next", now.toString())
                    addProperty("ts", now)
                }
            }
            method == "POST" && path == listOf("group_channels") -> {
                val me = if (platform) null else caller()
                val ids = body.getAsJsonArray("user_ids")?.map { it.asString }.orEmpty() + listOfNotNull(me?.userId)
                ids.forEach { if (state.user(it) == null) throw Fail(400, 400201, "User not found: $it") }
                val known = state.channelsOf(ids.firstOrNull() ?: "").map { it.url }.toSet()
                val channel = state.createChannel(ids, str("name"), str("custom_type"), str("data"), body.get("is_distinct")?.asBoolean == true)
                if (channel.url !in known) socket?.joined(channel)
                state.channelJson(channel, me?.userId ?: ids.firstOrNull() ?: "")
            }
            method == "GET" && path.size == 2 && path[0] == "group_channels" -> {
                val me = caller()
                state.channelJson(channel(path[1]), me.userId)
            }
            method == "GET" && path.size == 3 && path[0] == "group_channels" && path[2] == "messages" -> {
                val me = caller()
                val channel = channel(path[1])
                if (me.userId !in channel.memberIds) throw Fail(403, 400108, "Not a member.")
                val ts = query["message_ts"]?.toLongOrNull() ?: Long.MAX_VALUE
                val prev = query["prev_limit"]?.toIntOrNull() ?: 20
                val next = query["next_limit"]?.toIntOrNull() ?: 0
                val inclusive = query["include"] != "false"
                val messages = synchronized(state) { channel.messages.toList() }
                val before = messages.filter { if (inclusive) it.createdAt <= ts else it.createdAt < ts }.takeLast(prev)
                val after = messages.filter { it.createdAt > ts }.take(next)
                JsonObject().apply {
                    add("messages", JsonArray().also { arr -> (before + after).forEach { arr.add(state.messageJson(it)) } })
                    // Asked for by the SDK's message collections: whether newer messages follow the
                    // page, and whether the page has no holes (the service keeps every message).
                    if (query["checking_has_next"] == "true") addProperty("has_next", messages.count { it.createdAt > ts } > after.size)
                    if (query["checking_continuous_messages"] == "true") addProperty("is_continuous_messages", true)
                }
            }
            method == "POST" && path.size == 3 && path[0] == "group_channels" && path[2] == "messages" -> {
                val channel = channel(path[1])
                val sender = if (platform) state.user(str("user_id")) ?: throw Fail(400, 400201, "User not found.") else caller()
                if (sender.userId !in channel.memberIds) throw Fail(403, 400108, "Not a member.")
                // A file message (message_type FILE) carries its uploaded file's url, name, type and size.
                val file = if (str("message_type") == "FILE") JsonObject().apply {
                    if (str("url").isEmpty()) throw Fail(400, 400111, "A file message needs its url.")
                    addProperty("url", str("url")); addProperty("name", str("file_name")); addProperty("type", str("file_type"))
                    addProperty("size", body.get("file_size")?.takeIf { it.isJsonPrimitive }?.asLong ?: 0L)
                } else null
                val message = state.addMessage(channel, sender, str("message"), str("custom_type"), str("data"), str("req_id").ifEmpty { null }, file)
                socket?.deliver(channel, message, exceptUser = if (platform) null else sender.userId)
                state.messageJson(message).apply { message.requestId?.let { addProperty("req_id", it) } }
            }
            method == "PUT" && path.size == 4 && path[0] == "group_channels" && path[2] == "messages" && path[3] == "mark_as_read" -> {
                val me = caller()
                JsonObject().apply { addProperty("ts", state.markRead(channel(path[1]), me.userId)) }
            }
            else -> throw Fail(404, 400100, "Unknown path: $method /${path.joinToString("/")}")
        }
    }

    private fun answer(exchange: HttpExchange, status: Int, json: JsonObject) {
        val bytes = json.toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun error(status: Int, code: Int, message: String) = JsonObject().apply {
        addProperty("error", true); addProperty("code", code); addProperty("message", message)
    }

    /**
     * POST /v3/storage/file (multipart: "file" with its name and type, "channel_url", optional
     * "thumbnailN"): the session's user must be a member of the channel; the bytes are kept and the
     * answer is the file's url (served below), size and type.
     */
    private fun upload(exchange: HttpExchange) {
        val user = state.userForSessionKey(exchange.requestHeaders.getFirst("Session-Key"))
            ?: return answer(exchange, 401, error(401, 400302, "Invalid session key."))
        val contentType = exchange.requestHeaders.getFirst("Content-Type").orEmpty()
        val boundary = contentType.substringAfter("boundary=", "").trim('"')
        if (!contentType.startsWith("multipart/form-data") || boundary.isEmpty()) return answer(exchange, 400, error(400, 400111, "A multipart form is required."))
        val parts = multipart(exchange.requestBody.readBytes(), boundary)
        val file = parts.firstOrNull { it.name == "file" && it.fileName != null } ?: return answer(exchange, 400, error(400, 400111, "file is required."))
        val channelUrl = parts.firstOrNull { it.name == "channel_url" }?.bytes?.toString(Charsets.UTF_8).orEmpty()
        val channel = state.channel(channelUrl)
        if (channel == null || user.userId !in channel.memberIds) return answer(exchange, 403, error(403, 400108, "Not a member of the channel."))
        if (file.bytes.size > state.uploadSizeLimitMb * 1024L * 1024L) return answer(exchange, 413, error(413, 400500, "File too large."))
        val stored = state.storeFile(file.bytes, file.fileName!!, file.contentType ?: "application/octet-stream", channelUrl, user.userId)
        answer(exchange, 200, JsonObject().apply {
            addProperty("url", "$baseUrl/v3/storage/file/${stored.id}")
            addProperty("file_size", stored.bytes.size)
            addProperty("file_name", stored.name)
            addProperty("file_type", stored.type)
            addProperty("require_auth", false)
            add("thumbnails", JsonArray())
        })
    }

    private fun serveFile(exchange: HttpExchange, id: String) {
        val file = state.file(id) ?: return answer(exchange, 404, error(404, 400201, "File not found."))
        exchange.responseHeaders.add("Content-Type", file.type)
        exchange.sendResponseHeaders(200, file.bytes.size.toLong())
        exchange.responseBody.use { it.write(file.bytes) }
    }

    private class Part(val name: String?, val fileName: String?, val contentType: String?, val bytes: ByteArray)

    /** The parts of a multipart/form-data body (RFC 7578): each one's headers, then its bytes up to the next boundary. */
    private fun multipart(body: ByteArray, boundary: String): List<Part> {
        val delimiter = "--$boundary".toByteArray()
        fun indexOf(pattern: ByteArray, from: Int): Int {
            outer@ for (i in from..body.size - pattern.size) {
                for (j in pattern.indices) if (body[i + j] != pattern[j]) continue@outer
                return i
            }
            return -1
        }
        val parts = mutableListOf<Part>()
        var at = indexOf(delimiter, 0)
        while (at >= 0) {
            val start = at + delimiter.size
            if (start + 2 > body.size || (body[start] == '-'.code.toByte() && body[start + 1] == '-'.code.toByte())) break
            val headersEnd = indexOf("\r\n\r\n".toByteArray(), start)
            if (headersEnd < 0) break
            val headers = String(body, start, headersEnd - start, Charsets.UTF_8).split("\r\n").filter { it.isNotBlank() }
            val next = indexOf("\r\n--$boundary".toByteArray(), headersEnd + 4)
            if (next < 0) break
            val disposition = headers.firstOrNull { it.startsWith("Content-Disposition", ignoreCase = true) }.orEmpty()
            fun param(key: String) = Regex("$key=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1)
            val type = headers.firstOrNull { it.startsWith("Content-Type", ignoreCase = true) }?.substringAfter(':')?.trim()
            parts += Part(param("name"), param("filename"), type, body.copyOfRange(headersEnd + 4, next))
            at = next + 2
        }
        return parts
    }

    /** Tells [userId]'s open sockets that their session key expires (EXPR): the SDK refreshes it. */
    fun expireSession(userId: String) = socket?.expire(userId)

    companion object {
        /** The stand-in started last (the backend stand-in's chat endpoints use it). */
        @Volatile
        @JvmStatic
        var running: ChatStandIn? = null

        /** Starts a stand-in and points the chat SDK copy's API and WebSocket hosts at it. */
        fun startForApp(): ChatStandIn {
            val server = ChatStandIn().start()
            app.sdk.util.ApiHelper.apiHost = server.baseUrl
            app.sdk.util.ApiHelper.wsHost = server.wsUrl
            return server
        }
    }
}
