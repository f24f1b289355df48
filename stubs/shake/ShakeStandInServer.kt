// Stand-in for the bug-report SDK's server (com.syvinor.shake talks to it through ShakeApi): a small
// in-memory HTTP server on this machine's loopback address. It registers the app, stores uploaded
// files and created tickets, and answers with their ids. Each ticket is a chat: its first message is
// the report's description; [reply] adds a support agent's answer, which the app user's ticket sync
// (GET .../app_user/{id}/tickets_sync) returns. Point the SDK at it with the system
// property "shake.api.url" (AppContextProvider.API_URL_PROPERTY) set to [baseUrl].
package shake

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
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
    val users: MutableMap<String, String> = ConcurrentHashMap()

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
            val body = ex.requestBody.readBytes().toString(Charsets.UTF_8)
            val id = UUID.randomUUID().toString()
            users[id] = body
            reply(ex, 200, "{\"id\":\"$id\"}")
        }
        server.start()
    }

    /** A support agent answers on the ticket; returns the new message's id. */
    fun reply(ticketId: String, text: String): String {
        val ticket = tickets.first { it.id == ticketId }
        val message = Message(UUID.randomUUID().toString(), text, Instant.now().toString(), "agent", false)
        ticket.messages.add(message)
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
    }
}
