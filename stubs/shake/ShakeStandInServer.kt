// Stand-in for the bug-report SDK's server (com.syvinor.shake talks to it through ShakeApi): a small
// in-memory HTTP server on this machine's loopback address. It registers the app, stores uploaded
// files and created tickets, and answers with their ids. Each ticket is a chat: its first message is
// the report's description; [reply] adds a support agent's answer, which the app user's ticket sync
// (GET .../app_user/{id}/tickets_sync) returns, and which goes at once, as a ticket_message event, to
// the app users' open chat sockets (a WebSocket server on a second loopback port). Crash reports
// (POST /api/2.0/files/crash_report) are kept in [crashReports]. Point the SDK at it with the system
// properties "shake.api.url" (AppContextProvider.API_URL_PROPERTY) set to [baseUrl] and
// "shake.socket.url" (SOCKET_URL_PROPERTY) set to [socketUrl].
package shake

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.Socket
import java.security.MessageDigest
import java.util.Base64
import java.time.Instant
import java.util.Collections
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class ShakeStandInServer : AutoCloseable {
    /** A ticket as received: its id and the JSON body the SDK sent, then its chat messages. */
    class Ticket(val id: String, val json: String) {
        val created: String = Instant.now().toString()
        val messages: MutableList<Message> = Collections.synchronizedList(ArrayList())
    }

    class Message(val id: String, val message: String, val created: String, val userId: String, var isRead: Boolean)

    private val server: HttpServer = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    val tickets: MutableList<Ticket> = Collections.synchronizedList(ArrayList())
    val files: MutableMap<String, ByteArray> = ConcurrentHashMap()
    /** The multipart bodies of the crash reports received. */
    val crashReports: MutableList<ByteArray> = Collections.synchronizedList(ArrayList())
    /** The app user ids whose chat socket is open. */
    val socketUsers: MutableMap<String, Socket> = ConcurrentHashMap()
    private val socketServer = ServerSocket(0, 50, InetAddress.getLoopbackAddress())

    val socketUrl: String
        get() = "ws://${socketServer.inetAddress.hostAddress}:${socketServer.localPort}"

    val baseUrl: String
        get() = "http://${server.address.hostString}:${server.address.port}"

    init {
        server.createContext("/api/2.0/issue_tracking/apps") { ex ->
            when (ex.requestMethod) {
                "GET" -> reply(ex, 200, "{\"registered\":true}")
                "POST" -> {
                    val ticket = Ticket(UUID.randomUUID().toString(), ex.requestBody.readBytes().toString(Charsets.UTF_8))
                    val description = reportField(ticket.json, "description")
                    if (description != null) ticket.messages.add(Message(UUID.randomUUID().toString(), description, ticket.created, "app_user", true))
                    tickets.add(ticket)
                    reply(ex, 201, "{\"id\":\"${ticket.id}\"}")
                }
                else -> reply(ex, 405, "{}")
            }
        }
        server.createContext("/api/2.0/files") { ex ->
            val id = UUID.randomUUID().toString()
            files[id] = ex.requestBody.readBytes()
            reply(ex, 200, "{\"url\":\"$baseUrl/api/2.0/files/$id\"}")
        }
        server.createContext("/api/2.0/files/crash_report") { ex ->
            crashReports.add(ex.requestBody.readBytes())
            reply(ex, 200, "{}")
        }
        server.createContext("/api/2.0/user_model/app_user") { ex ->
            if (ex.requestMethod == "POST" && ex.requestURI.path.endsWith("/tickets/reply")) {
                val body = JsonParser.parseString(ex.requestBody.readBytes().toString(Charsets.UTF_8)).asJsonObject
                val userId = ex.requestURI.path.split("/").dropLast(2).last()
                val ticket = tickets.firstOrNull { it.id == body.get("ticketId")?.asString }
                if (ticket == null) {
                    reply(ex, 404, "{}")
                } else {
                    val message = Message(UUID.randomUUID().toString(), body.get("text")?.asString.orEmpty(), Instant.now().toString(), userId, true)
                    ticket.messages.add(message)
                    reply(ex, 200, Gson().toJson(message))
                }
                return@createContext
            }
            if (ex.requestMethod == "GET" && ex.requestURI.path.endsWith("/tickets_sync")) {
                reply(ex, 200, Gson().toJson(mapOf("tickets" to tickets.map { ticketJson(it) })))
                return@createContext
            }
            reply(ex, 200, "{\"id\":\"${UUID.randomUUID()}\"}")
        }
        server.start()
        Thread({ while (!socketServer.isClosed) runCatching { socketServer.accept() }.onSuccess { s -> Thread { serveSocket(s) }.start() } }, "shake-socket").apply { isDaemon = true }.start()
    }

    /** A WebSocket at /api/2.0/user_model/app_user/{id}/socket: handshake, then read until the client closes. */
    private fun serveSocket(socket: Socket) {
        val input = socket.getInputStream()
        val head = generateSequence { readLine(input).takeIf { it.isNotEmpty() } }.toList()
        val userId = head.firstOrNull()?.split(" ")?.getOrNull(1)?.split("/")?.dropLast(1)?.lastOrNull()
        val key = head.firstOrNull { it.startsWith("Sec-WebSocket-Key:", ignoreCase = true) }?.substringAfter(":")?.trim()
        if (userId == null || key == null) return socket.close()
        val accept = Base64.getEncoder().encodeToString(
            MessageDigest.getInstance("SHA-1").digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").toByteArray())
        )
        socket.getOutputStream().write("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Accept: $accept\r\n\r\n".toByteArray())
        socketUsers[userId] = socket
        try {
            while (true) {
                val opcode = input.read().takeIf { it >= 0 }?.and(0x0f) ?: break
                val second = input.read()
                var length = (second and 0x7f).toLong()
                if (length == 126L) length = ((input.read() shl 8) or input.read()).toLong()
                else if (length == 127L) length = (0 until 8).fold(0L) { n, _ -> (n shl 8) or input.read().toLong() }
                val mask = if (second and 0x80 != 0) input.readNBytes(4) else ByteArray(4)
                val payload = input.readNBytes(length.toInt()).mapIndexed { i, b -> (b.toInt() xor mask[i % 4].toInt()).toByte() }.toByteArray()
                if (opcode == 8) { send(socket, 0x88, payload); break }
                if (opcode == 9) send(socket, 0x8a, payload)
            }
        } catch (e: Exception) {
        } finally {
            socketUsers.remove(userId, socket)
            socket.close()
        }
    }

    private fun readLine(input: java.io.InputStream): String {
        val line = StringBuilder()
        while (true) {
            val c = input.read()
            if (c < 0 || c == '\n'.code) return line.toString().trimEnd('\r')
            line.append(c.toChar())
        }
    }

    /** One unmasked frame (server to client): [first] is FIN with the opcode. */
    private fun send(socket: Socket, first: Int, payload: ByteArray) = synchronized(socket) {
        val out = java.io.ByteArrayOutputStream()
        out.write(first)
        when {
            payload.size < 126 -> out.write(payload.size)
            payload.size < 65536 -> { out.write(126); out.write(payload.size shr 8); out.write(payload.size and 0xff) }
            else -> { out.write(127); for (i in 7 downTo 0) out.write((payload.size.toLong() shr (8 * i)).toInt() and 0xff) }
        }
        out.write(payload)
        socket.getOutputStream().write(out.toByteArray())
        socket.getOutputStream().flush()
    }

    /** A support agent answers on the ticket; returns the new message's id. */
    fun reply(ticketId: String, text: String): String {
        val ticket = tickets.first { it.id == ticketId }
        val message = Message(UUID.randomUUID().toString(), text, Instant.now().toString(), "agent", false)
        ticket.messages.add(message)
        val event = Gson().toJson(mapOf("type" to "ticket_message", "ticketId" to ticketId, "message" to message)).toByteArray()
        socketUsers.values.forEach { runCatching { send(it, 0x81, event) } }
        return message.id
    }

    private fun ticketJson(ticket: Ticket): Map<String, Any?> = mapOf(
        "id" to ticket.id,
        "title" to (reportField(ticket.json, "title") ?: reportField(ticket.json, "description")),
        "time" to ticket.created,
        "type" to "issue",
        "messages" to ticket.messages.toList(),
    )

    private fun reportField(json: String, name: String): String? = try {
        JsonParser.parseString(json).asJsonObject.get(name)?.takeIf { it.isJsonPrimitive }?.asString
    } catch (e: Exception) {
        null
    }

    private fun reply(ex: HttpExchange, code: Int, json: String) {
        val bytes = json.toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json")
        ex.sendResponseHeaders(code, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    override fun close() {
        server.stop(0)
        socketServer.close()
        socketUsers.values.forEach { runCatching { it.close() } }
    }
}
