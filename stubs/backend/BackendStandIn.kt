// Stand-in for the app's backend (no such server runs here): a small in-memory HTTP server on
// localhost that speaks the app's protobuf API. Tests and the start command start it and hand its
// address to the app through config.AppConfig.baseUrl. Endpoints are added with route(); each part
// of the app registers its own in an Endpoints object listed in BackendStandIn.defaultEndpoints.
package backend

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.Executors
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.protobuf.ProtoBuf

/** One request as the handlers see it: method, path, path parameters, query, headers, body. */
class Request(
    val method: String,
    val path: String,
    val params: Map<String, String>,
    val query: Map<String, String>,
    private val headers: Map<String, String>,
    val body: ByteArray,
    private val backend: BackendStandIn,
) {
    fun header(name: String): String? = headers[name.lowercase()]

    /** The bearer token sent, if any. */
    val token: String? get() = header("Authorization")?.removePrefix("Bearer ")?.trim()?.takeIf { it.isNotEmpty() }

    /** The user the bearer token belongs to, or a 401 answer. */
    fun userId(): String = token?.let { backend.state.userIdForToken(it) } ?: throw HttpError(401, "invalid or missing token")

    @OptIn(ExperimentalSerializationApi::class)
    fun <T> decode(serializer: KSerializer<T>): T = ProtoBuf.decodeFromByteArray(serializer, body)
}

class Response(val status: Int, val body: ByteArray = ByteArray(0), val contentType: String = BackendStandIn.PROTOBUF) {
    companion object {
        @OptIn(ExperimentalSerializationApi::class)
        fun <T> proto(serializer: KSerializer<T>, value: T, status: Int = 200) =
            Response(status, ProtoBuf.encodeToByteArray(serializer, value))

        fun empty(status: Int = 200) = Response(status)
    }
}

/** Thrown by a handler to answer with [status]. */
class HttpError(val status: Int, message: String) : RuntimeException(message)

/** A group of endpoints one part of the app needs. */
fun interface Endpoints {
    fun install(backend: BackendStandIn)
}

class BackendStandIn(val state: BackendState = BackendState()) {

    private class Route(val method: String, val segments: List<String>, val handler: (Request) -> Response)

    private val routes = mutableListOf<Route>()
    private var server: HttpServer? = null

    /** Every request served, as "METHOD /path status", oldest first. */
    val log: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())

    /** Adds an endpoint; [path] segments written {name} match any one segment. */
    fun route(method: String, path: String, handler: (Request) -> Response) {
        routes += Route(method.uppercase(), path.trim('/').split('/'), handler)
    }

    /** Starts on a free port of the loopback interface and returns the base URL. */
    fun start(): String {
        val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        http.executor = Executors.newCachedThreadPool { r -> Thread(r, "backend-stand-in").apply { isDaemon = true } }
        http.createContext("/") { exchange -> serve(exchange) }
        http.start()
        server = http
        return baseUrl
    }

    val baseUrl: String get() = "http://localhost:" + (server ?: error("not started")).address.port

    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun serve(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        val method = exchange.requestMethod.uppercase()
        val response = try {
            val segments = path.trim('/').split('/')
            var params: Map<String, String>? = null
            val route = routes.firstOrNull { r ->
                r.method == method && match(r.segments, segments)?.also { params = it } != null
            }
            if (route == null) {
                Response(404)
            } else {
                val headers = exchange.requestHeaders.entries.associate { it.key.lowercase() to it.value.first() }
                val query = exchange.requestURI.rawQuery.orEmpty().split('&').filter { it.contains('=') }
                    .associate { java.net.URLDecoder.decode(it.substringBefore('='), "UTF-8") to java.net.URLDecoder.decode(it.substringAfter('='), "UTF-8") }
                val body = exchange.requestBody.readBytes()
                route.handler(Request(method, path, params.orEmpty(), query, headers, body, this))
            }
        } catch (e: HttpError) {
            Response(e.status, (e.message ?: "").toByteArray(), "text/plain")
        } catch (e: Exception) {
            Response(400, (e.message ?: e.toString()).toByteArray(), "text/plain")
        }
        log += "$method $path ${response.status}"
        exchange.responseHeaders.add("Content-Type", response.contentType)
        exchange.sendResponseHeaders(response.status, if (response.body.isEmpty()) -1 else response.body.size.toLong())
        if (response.body.isNotEmpty()) exchange.responseBody.use { it.write(response.body) } else exchange.close()
    }

    private fun match(pattern: List<String>, segments: List<String>): Map<String, String>? {
        if (pattern.size != segments.size) return null
        val params = mutableMapOf<String, String>()
        for ((p, s) in pattern.zip(segments)) {
            if (p.startsWith("{") && p.endsWith("}")) params[p.substring(1, p.length - 1)] = s
            else if (p != s) return null
        }
        return params
    }

    companion object {
        const val PROTOBUF = "application/protobuf"

        /** Endpoint groups every started stand-in serves; parts of the app add theirs here. */
        val defaultEndpoints: List<Endpoints> = listOf(StartEndpoints, AccountEndpoints, DatingEndpoints, NomenclatureEndpoints, OnboardingEndpoints, ProfileEndpoints, SubscriptionEndpoints, ChatEndpoints)

        /** Starts a stand-in with the default endpoints and points config.AppConfig at it. */
        @JvmStatic
        fun startForApp(): BackendStandIn {
            val backend = BackendStandIn()
            defaultEndpoints.forEach { it.install(backend) }
            config.AppConfig.baseUrl = backend.start()
            // The billing service: the stand-in answers every purchase unpaid.
            billing.standin.BillingStandIn.startForApp()
            // The realtime service (one per process, as Amplify is set up once per process).
            realtime.RealtimeStandIn.startForApp()
            return backend
        }
    }
}
