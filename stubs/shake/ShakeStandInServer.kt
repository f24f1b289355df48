// Stand-in for the bug-report SDK's server (com.syvinor.shake talks to it through ShakeApi): a small
// in-memory HTTP server on this machine's loopback address. It registers the app, stores uploaded
// files and created tickets, and answers with their ids. Point the SDK at it with the system
// property "shake.api.url" (AppContextProvider.API_URL_PROPERTY) set to [baseUrl].
package shake

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.Collections
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class ShakeStandInServer : AutoCloseable {
    /** A ticket as received: its id and the JSON body the SDK sent. */
    class Ticket(val id: String, val json: String)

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
            val body = ex.requestBody.readBytes().toString(Charsets.UTF_8)
            val id = UUID.randomUUID().toString()
            users[id] = body
            reply(ex, 200, "{\"id\":\"$id\"}")
        }
        server.start()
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
