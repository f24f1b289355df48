// Stand-in for the chat service's WebSocket (no such server runs here): a minimal RFC 6455 server
// over a plain ServerSocket on localhost, used by chatserver.ChatStandIn. A connect carries the
// user id and an access token (or a session key) in its query; it is answered with LOGI (a new
// session key, or an error). Frames are "CMD{json}": PING -> PONG, MESG -> stored, acked to the
// sender (with its req_id) and sent to the channel's other connected members with their unread
// counts ("unread_cnt", also in LOGI), FILE (an uploaded file's url, name, type, size) the same way,
// MEDI (a sender's text changed: stored, acked, sent to the other members), READ -> acked. A new group channel is told to its connected members (SYEV, joined).
package chatserver

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.IOException
import java.io.OutputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.net.URLDecoder
import java.security.MessageDigest
import java.util.Base64
import java.util.concurrent.CopyOnWriteArrayList

class ChatSocketServer(private val state: ChatState) {
    private val server = ServerSocket(0, 50, InetAddress.getLoopbackAddress())
    val port: Int get() = server.localPort

    private inner class Connection(val socket: Socket, val user: ChatUser) {
        private val out: OutputStream = socket.getOutputStream()

        @Synchronized
        fun send(text: String) {
            val payload = text.toByteArray(Charsets.UTF_8)
            val header = ByteArrayOutputStream()
            header.write(0x81)
            when {
                payload.size < 126 -> header.write(payload.size)
                payload.size < 65536 -> { header.write(126); header.write(payload.size shr 8); header.write(payload.size and 0xff) }
                else -> { header.write(127); for (i in 7 downTo 0) header.write(((payload.size.toLong() shr (8 * i)) and 0xff).toInt()) }
            }
            try {
                out.write(header.toByteArray()); out.write(payload); out.flush()
            } catch (e: IOException) {
                close()
            }
        }

        fun close() {
            connections.remove(this)
            try { socket.close() } catch (e: IOException) {}
        }
    }

    private val connections = CopyOnWriteArrayList<Connection>()

    fun start() {
        Thread({
            while (!server.isClosed) {
                val socket = try { server.accept() } catch (e: IOException) { break }
                Thread({ handle(socket) }, "chat-ws-conn").apply { isDaemon = true }.start()
            }
        }, "chat-ws-accept").apply { isDaemon = true }.start()
    }

    fun stop() {
        server.close()
        connections.forEach { it.close() }
    }

    /** Sends a stored message to the channel's connected members (all, or all but [exceptUser]). */
    fun deliver(channel: ChatChannel, message: ChatMessage, exceptUser: String?) {
        connections.filter { it.user.userId in channel.memberIds && it.user.userId != exceptUser }.forEach {
            it.send((if (message.file != null) "FILE" else "MESG") + state.messageJson(message).apply { add("unread_cnt", state.unreadCountJson(it.user.userId)) })
        }
    }

    /** Tells each connected member of [channel] that they joined it (SYEV, category 10000, their user in "data"). */
    fun joined(channel: ChatChannel) {
        connections.filter { it.user.userId in channel.memberIds }.forEach {
            it.send("SYEV" + JsonObject().apply {
                addProperty("cat", 10000)
                addProperty("channel_url", channel.url)
                addProperty("channel_type", "group")
                addProperty("ts", System.currentTimeMillis())
                add("data", state.userJson(it.user).apply { addProperty("state", "joined") })
            })
        }
    }

    /** Tells [userId]'s connections that their session key expires (EXPR, reason 400309). */
    fun expire(userId: String) = connections.filter { it.user.userId == userId }.forEach {
        it.send("EXPR" + JsonObject().apply { addProperty("expires_in", 0); addProperty("reason", 400309) })
    }

    private fun handle(socket: Socket) {
        val input = DataInputStream(socket.getInputStream().buffered())
        // The HTTP upgrade request.
        val lines = mutableListOf<String>()
        while (true) {
            val line = readLine(input) ?: return socket.close()
            if (line.isEmpty()) break
            lines += line
        }
        val target = lines.firstOrNull()?.split(' ')?.getOrNull(1) ?: return socket.close()
        val headers = lines.drop(1).associate { it.substringBefore(':').trim().lowercase() to it.substringAfter(':').trim() }
        val key = headers["sec-websocket-key"] ?: return socket.close()
        val accept = Base64.getEncoder().encodeToString(
            MessageDigest.getInstance("SHA-1").digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").toByteArray())
        )
        val out = socket.getOutputStream()
        out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Accept: $accept\r\n\r\n").toByteArray())
        out.flush()

        val query = target.substringAfter('?', "").split('&').filter { it.isNotEmpty() }.associate {
            val kv = it.split('=', limit = 2)
            URLDecoder.decode(kv[0], "UTF-8") to URLDecoder.decode(kv.getOrElse(1) { "" }, "UTF-8")
        }
        val userId = query["user_id"].orEmpty()
        val sessionUser = state.userForSessionKey(query["key"])
        val user = if (sessionUser != null && sessionUser.userId == userId) sessionUser else state.authenticate(userId, query["access_token"])
        if (user == null) {
            val error = JsonObject().apply {
                addProperty("error", true); addProperty("code", if (state.user(userId) == null) 400201 else 400302)
                addProperty("message", if (state.user(userId) == null) "User not found." else "Invalid access token.")
            }
            Connection(socket, ChatUser(userId, "", "", null)).apply { send("LOGI$error"); close() }
            return
        }
        val connection = Connection(socket, user)
        connections += connection
        connection.send("LOGI" + loginJson(user).toString())
        try {
            while (true) {
                val text = readMessage(input, connection) ?: break
                onFrame(connection, text)
            }
        } catch (e: IOException) {
        } finally {
            connection.close()
        }
    }

    private fun loginJson(user: ChatUser) = state.userJson(user).apply {
        addProperty("key", state.newSessionKey(user.userId))
        addProperty("login_ts", System.currentTimeMillis())
        addProperty("ping_interval", 15)
        addProperty("pong_timeout", 5)
        addProperty("reconnect", JsonObject().apply { addProperty("interval", 3) }.toString())
        add("services", com.google.gson.JsonArray().apply { add("chat") })
        add("unread_cnt", state.unreadCountJson(user.userId))
        add("app_info", JsonObject().apply { addProperty("file_upload_size_limit", state.uploadSizeLimitMb) })
    }

    private fun onFrame(connection: Connection, frame: String) {
        if (frame.length < 4) return
        val command = frame.substring(0, 4)
        val body = try { JsonParser.parseString(frame.substring(4)).asJsonObject } catch (e: Exception) { JsonObject() }
        val reqId = body.get("req_id")?.takeIf { it.isJsonPrimitive }?.asString
        fun str(name: String) = body.get(name)?.takeIf { it.isJsonPrimitive }?.asString ?: ""
        fun error(code: Int, message: String) = connection.send("EROR" + JsonObject().apply {
            addProperty("error", true); addProperty("code", code); addProperty("message", message); reqId?.let { addProperty("req_id", it) }
        })
        when (command) {
            "PING" -> connection.send("PONG" + JsonObject().apply { addProperty("sts", System.currentTimeMillis()); addProperty("ts", System.currentTimeMillis()) })
            "LOGI" -> connection.send("LOGI" + loginJson(connection.user).apply { reqId?.let { addProperty("req_id", it) } })
            "MESG" -> {
                val channel = state.channel(str("channel_url"))
                if (channel == null || connection.user.userId !in channel.memberIds) return error(400201, "Channel not found or not a member.")
                val message = state.addMessage(channel, connection.user, str("message"), str("custom_type"), str("data"), reqId)
                connection.send("MESG" + state.messageJson(message).apply { reqId?.let { addProperty("req_id", it) } })
                deliver(channel, message, exceptUser = connection.user.userId)
            }
            // A file message: the file was uploaded before; its url, name, MIME type and size come with it.
            "FILE" -> {
                val channel = state.channel(str("channel_url"))
                if (channel == null || connection.user.userId !in channel.memberIds) return error(400201, "Channel not found or not a member.")
                if (str("url").isEmpty()) return error(400111, "A file message needs its url.")
                val file = JsonObject().apply {
                    addProperty("url", str("url")); addProperty("name", str("name")); addProperty("type", str("type"))
                    addProperty("size", body.get("size")?.takeIf { it.isJsonPrimitive }?.asLong ?: 0L)
                }
                val message = state.addMessage(channel, connection.user, "", str("custom_type"), str("data"), reqId, file)
                connection.send("FILE" + state.messageJson(message).apply { reqId?.let { addProperty("req_id", it) } })
                deliver(channel, message, exceptUser = connection.user.userId)
            }
            // A text message changed by its sender: stored, acked and sent to the other members.
            "MEDI" -> {
                val channel = state.channel(str("channel_url"))
                if (channel == null || connection.user.userId !in channel.memberIds) return error(400201, "Channel not found or not a member.")
                val msgId = body.get("msg_id")?.takeIf { it.isJsonPrimitive }?.asLong ?: 0L
                val message = state.updateMessage(channel, msgId, connection.user.userId, body.get("message")?.takeIf { it.isJsonPrimitive }?.asString,
                    body.get("data")?.takeIf { it.isJsonPrimitive }?.asString, body.get("custom_type")?.takeIf { it.isJsonPrimitive }?.asString)
                    ?: return error(400201, "Message not found or not the sender's.")
                connection.send("MEDI" + state.messageJson(message).apply { reqId?.let { addProperty("req_id", it) } })
                connections.filter { it.user.userId in channel.memberIds && it.user.userId != connection.user.userId }
                    .forEach { it.send("MEDI" + state.messageJson(message)) }
            }
            "READ" -> {
                val channel = state.channel(str("channel_url")) ?: return error(400201, "Channel not found.")
                val ts = state.markRead(channel, connection.user.userId)
                connection.send("READ" + JsonObject().apply {
                    reqId?.let { addProperty("req_id", it) }
                    addProperty("channel_url", channel.url); addProperty("channel_type", "group"); addProperty("ts", ts)
                    add("user", state.userJson(connection.user))
                })
            }
            else -> if (reqId != null) error(400100, "Unsupported command $command.")
        }
    }

    private fun readLine(input: DataInputStream): String? {
        val sb = StringBuilder()
        while (true) {
            val c = input.read()
            if (c < 0) return null
            if (c == '\n'.code) return sb.toString().trimEnd('\r')
            sb.append(c.toChar())
        }
    }

    /** Reads frames until a whole text message; control frames are answered; null on close. */
    private fun readMessage(input: DataInputStream, connection: Connection): String? {
        val message = ByteArrayOutputStream()
        while (true) {
            val b0 = input.read()
            if (b0 < 0) return null
            val b1 = input.readUnsignedByte()
            val opcode = b0 and 0x0f
            var length = (b1 and 0x7f).toLong()
            if (length == 126L) length = input.readUnsignedShort().toLong() else if (length == 127L) length = input.readLong()
            val mask = if (b1 and 0x80 != 0) ByteArray(4).also { input.readFully(it) } else null
            val payload = ByteArray(length.toInt()).also { input.readFully(it) }
            if (mask != null) for (i in payload.indices) payload[i] = (payload[i].toInt() xor mask[i % 4].toInt()).toByte()
            when (opcode) {
                // A Close frame ends the read loop and the socket is then closed without a Close
                // frame being sent back, unlike RFC 6455, where the endpoint that receives a Close
                // frame answers with its own Close frame before closing.
                0x8 -> return null
                // A Ping frame is read and dropped here with no Pong sent back, unlike RFC 6455,
                // where a Ping must be answered with a Pong that carries the same payload; only
                // the chat protocol's own "PING" text command gets a "PONG".
                0x9 -> continue
                0xA -> continue
                else -> {
                    message.write(payload)
                    if (b0 and 0x80 != 0) return message.toString(Charsets.UTF_8.name())
                }
            }
        }
    }
}
