// Stand-in for the realtime service (AWS AppSync's GraphQL subscriptions; no such service runs
// here): a small in-memory server speaking what the served Amplify API client sends — a secure
// WebSocket (graphql-ws: connection_init/ack, start/start_ack, data, stop/complete, ka) with an
// API key, one channel per subscription (`subscribe(name: "<channel>") { name data }`), and
// publish(channel, data) playing the server side. Amplify always dials wss://<host>:443, so
// startForApp() makes the stand-in the HTTP proxy for its host name only (a CONNECT tunnel,
// TLS ended here with a certificate made by the JDK's keytool and added to the trust store the
// app's clients read). One runs per process: Amplify is configured once per process.
package realtime

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.ProxySelector
import java.net.ServerSocket
import java.net.Socket
import java.net.SocketAddress
import java.net.URI
import java.security.KeyStore
import java.security.MessageDigest
import java.util.Base64
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocket

class RealtimeStandIn private constructor() {

    /** The API's key (AppSync API_KEY auth): the backend hands it to the app with the channel. */
    val apiKey: String = "da2-" + UUID.randomUUID().toString().replace("-", "")

    /** The GraphQL endpoint the backend hands out; the realtime socket is <endpoint>/realtime. */
    val endpoint: String = "https://$HOST/graphql"

    private val password = UUID.randomUUID().toString().toCharArray()
    private val keyStoreFile = File.createTempFile("realtime-stand-in", ".p12").apply { delete(); deleteOnExit() }
    private val server = ServerSocket(0, 50, InetAddress.getLoopbackAddress())
    private lateinit var ssl: SSLContext

    private class Subscription(val connection: Connection, val id: String, val channel: String)
    private val subscriptions = CopyOnWriteArrayList<Subscription>()

    private inner class Connection(val socket: Socket) {
        private val out: OutputStream = socket.getOutputStream()

        @Synchronized
        fun send(json: JsonObject, opcode: Int = 0x1) {
            val payload = json.toString().toByteArray(Charsets.UTF_8)
            val header = ByteArrayOutputStream()
            header.write(0x80 or opcode)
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
            subscriptions.removeIf { it.connection === this }
            try { socket.close() } catch (e: IOException) {}
        }
    }

    /** Sends [data] (an AWSJSON string) to every subscription of [channel]; returns how many got it. */
    fun publish(channel: String, data: String): Int {
        val targets = subscriptions.filter { it.channel == channel }
        targets.forEach { s ->
            val item = JsonObject().apply { addProperty("name", channel); addProperty("data", data) }
            s.connection.send(JsonObject().apply {
                addProperty("id", s.id); addProperty("type", "data")
                add("payload", JsonObject().apply { add("data", JsonObject().apply { add("subscribe", item) }) })
            })
        }
        return targets.size
    }

    /** The channels someone is subscribed to now. */
    fun channels(): List<String> = subscriptions.map { it.channel }

    private fun start() {
        // A certificate for HOST, made by the JDK's keytool.
        val keytool = File(System.getProperty("java.home"), "bin/keytool").path
        val process = ProcessBuilder(
            keytool, "-genkeypair", "-alias", "realtime", "-keyalg", "EC", "-groupname", "secp256r1",
            "-dname", "CN=$HOST", "-ext", "SAN=dns:$HOST", "-validity", "30", "-storetype", "PKCS12",
            "-keystore", keyStoreFile.path, "-storepass", String(password), "-keypass", String(password),
        ).redirectErrorStream(true).start()
        val output = process.inputStream.readBytes().toString(Charsets.UTF_8)
        check(process.waitFor() == 0) { "keytool failed: $output" }
        val keys = KeyStore.getInstance("PKCS12").apply { keyStoreFile.inputStream().use { load(it, password) } }
        ssl = SSLContext.getInstance("TLS").apply {
            init(KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(keys, password) }.keyManagers, null, null)
        }
        Thread({
            while (!server.isClosed) {
                val socket = try { server.accept() } catch (e: IOException) { break }
                Thread({ try { handle(socket) } catch (e: Exception) { try { socket.close() } catch (x: IOException) {} } }, "realtime-conn").apply { isDaemon = true }.start()
            }
        }, "realtime-accept").apply { isDaemon = true }.start()
        // Keep-alive messages, as the service sends them.
        Thread({
            while (!server.isClosed) {
                Thread.sleep(60_000)
                subscriptions.map { it.connection }.distinct().forEach { it.send(JsonObject().apply { addProperty("type", "ka") }) }
            }
        }, "realtime-ka").apply { isDaemon = true }.start()
    }

    /** Clients of this process reach HOST through the stand-in and trust its certificate. */
    private fun installForClients() {
        val previous = ProxySelector.getDefault()
        val proxy = Proxy(Proxy.Type.HTTP, InetSocketAddress(InetAddress.getLoopbackAddress(), server.localPort))
        ProxySelector.setDefault(object : ProxySelector() {
            override fun select(uri: URI): List<Proxy> =
                if (uri.host == HOST) listOf(proxy) else previous?.select(uri) ?: listOf(Proxy.NO_PROXY)

            override fun connectFailed(uri: URI, sa: SocketAddress, ioe: IOException) {
                if (uri.host != HOST) previous?.connectFailed(uri, sa, ioe)
            }
        })
        // The JDK's trusted certificates plus this one.
        val trust = KeyStore.getInstance("PKCS12").apply { load(null, null) }
        val cacerts = File(System.getProperty("java.home"), "lib/security/cacerts")
        if (cacerts.exists()) {
            val jdk = KeyStore.getInstance(KeyStore.getDefaultType()).apply { cacerts.inputStream().use { load(it, null) } }
            for (alias in jdk.aliases()) jdk.getCertificate(alias)?.let { trust.setCertificateEntry(alias, it) }
        }
        val keys = KeyStore.getInstance("PKCS12").apply { keyStoreFile.inputStream().use { load(it, password) } }
        trust.setCertificateEntry("realtime-stand-in", keys.getCertificate("realtime"))
        val trustFile = File.createTempFile("realtime-trust", ".p12").apply { deleteOnExit() }
        trustFile.outputStream().use { trust.store(it, password) }
        System.setProperty("javax.net.ssl.trustStore", trustFile.path)
        System.setProperty("javax.net.ssl.trustStorePassword", String(password))
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
    }

    private fun handle(plain: Socket) {
        // The proxy request: CONNECT HOST:443.
        val head = readHead(plain.getInputStream()) ?: return plain.close()
        val target = head.first().split(' ')
        if (target.getOrNull(0) != "CONNECT" || target.getOrNull(1)?.substringBefore(':') != HOST) {
            plain.getOutputStream().write("HTTP/1.1 403 Forbidden\r\nContent-Length: 0\r\n\r\n".toByteArray())
            return plain.close()
        }
        plain.getOutputStream().apply { write("HTTP/1.1 200 Connection established\r\n\r\n".toByteArray()); flush() }
        val socket = ssl.socketFactory.createSocket(plain, HOST, plain.port, true) as SSLSocket
        socket.useClientMode = false
        socket.startHandshake()

        // The WebSocket upgrade: GET /graphql/realtime?header=<base64 JSON with the API key>&payload=e30=
        val input = DataInputStream(socket.getInputStream().buffered())
        val request = readHead(input) ?: return socket.close()
        val path = request.first().split(' ').getOrNull(1).orEmpty()
        val headers = request.drop(1).associate { it.substringBefore(':').trim().lowercase() to it.substringAfter(':').trim() }
        val query = path.substringAfter('?', "").split('&').filter { it.contains('=') }
            .associate { it.substringBefore('=') to java.net.URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        val auth = try {
            JsonParser.parseString(String(Base64.getMimeDecoder().decode(query["header"].orEmpty()))).asJsonObject
        } catch (e: Exception) { JsonObject() }
        val key = headers["sec-websocket-key"]
        val out = socket.getOutputStream()
        // Only API-key authorization is checked here: AppSync's realtime endpoint also accepts
        // IAM, Amazon Cognito user pool, OpenID Connect and Lambda authorization, and this stub
        // answers 401 to any handshake that doesn't carry the right x-api-key.
        if (path.substringBefore('?') != "/graphql/realtime" || key == null || !authorized(auth)) {
            out.write("HTTP/1.1 401 Unauthorized\r\nContent-Length: 0\r\n\r\n".toByteArray()); out.flush()
            return socket.close()
        }
        val accept = Base64.getEncoder().encodeToString(
            MessageDigest.getInstance("SHA-1").digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").toByteArray())
        )
        out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n" +
            "Sec-WebSocket-Accept: $accept\r\nSec-WebSocket-Protocol: graphql-ws\r\n\r\n").toByteArray())
        out.flush()

        val connection = Connection(socket)
        try {
            while (true) {
                val text = readMessage(input, connection) ?: break
                onMessage(connection, JsonParser.parseString(text).asJsonObject)
            }
        } catch (e: IOException) {
        } finally {
            connection.close()
        }
    }

    private fun authorized(headers: JsonObject?) = headers?.get("x-api-key")?.takeIf { it.isJsonPrimitive }?.asString == apiKey

    private fun onMessage(connection: Connection, message: JsonObject) {
        val id = message.get("id")?.asString
        fun reply(type: String, payload: JsonObject? = null) = connection.send(JsonObject().apply {
            if (id != null) addProperty("id", id)
            addProperty("type", type)
            if (payload != null) add("payload", payload)
        })
        fun error(type: String, text: String) = JsonObject().apply {
            add("errors", com.google.gson.JsonArray().apply {
                add(JsonObject().apply { addProperty("errorType", type); addProperty("message", text) })
            })
        }
        when (message.get("type")?.asString) {
            "connection_init" -> reply("connection_ack", JsonObject().apply { addProperty("connectionTimeoutMs", 300_000) })
            "start" -> {
                val payload = message.getAsJsonObject("payload")
                val authorization = payload?.getAsJsonObject("extensions")?.getAsJsonObject("authorization")
                // Only the API key in the start message's authorization is accepted. A start
                // authorized any other way gets an UnauthorizedException here, which AppSync would
                // accept for an API set up with that mode.
                if (id == null || !authorized(authorization)) return reply("error", error("UnauthorizedException", "Valid authorization header not provided."))
                val query = try {
                    JsonParser.parseString(payload.get("data").asString).asJsonObject.get("query").asString
                } catch (e: Exception) { "" }
                // Any subscription other than subscribe(name: "...") is refused with a
                // ValidationError, while AppSync serves every subscription field the API's schema
                // declares. The rest of the query, including the selection set, is ignored, so
                // each data message always carries exactly name and data.
                val channel = CHANNEL.find(query)?.groupValues?.get(1)
                    ?: return reply("error", error("ValidationError", "Only subscribe(name: \"<channel>\") is served."))
                subscriptions += Subscription(connection, id, channel)
                reply("start_ack")
            }
            "stop" -> {
                subscriptions.removeIf { it.connection === connection && it.id == id }
                reply("complete")
            }
        }
    }

    private fun readHead(input: InputStream): List<String>? {
        val lines = mutableListOf<String>()
        while (true) {
            val line = StringBuilder()
            while (true) {
                val c = input.read()
                if (c < 0) return null
                if (c == '\n'.code) break
                if (c != '\r'.code) line.append(c.toChar())
            }
            if (line.isEmpty()) return lines.takeIf { it.isNotEmpty() }
            lines += line.toString()
        }
    }

    /** Reads one text message (client frames are masked); answers pings and closes. */
    private fun readMessage(input: DataInputStream, connection: Connection): String? {
        val message = ByteArrayOutputStream()
        while (true) {
            val b0 = input.read()
            if (b0 < 0) return null
            val b1 = input.readUnsignedByte()
            var length = (b1 and 0x7f).toLong()
            if (length == 126L) length = input.readUnsignedShort().toLong()
            else if (length == 127L) length = input.readLong()
            val mask = if (b1 and 0x80 != 0) ByteArray(4).also { input.readFully(it) } else null
            val payload = ByteArray(length.toInt()).also { input.readFully(it) }
            if (mask != null) for (i in payload.indices) payload[i] = (payload[i].toInt() xor mask[i % 4].toInt()).toByte()
            when (b0 and 0x0f) {
                0x8 -> return null
                0x9 -> connection.send(JsonObject(), 0xA)
                0xA -> {}
                else -> {
                    message.write(payload)
                    if (b0 and 0x80 != 0) return message.toString(Charsets.UTF_8.name())
                }
            }
        }
    }

    companion object {
        /** The realtime API's host name (only the stand-in answers for it). */
        const val HOST = "realtime.localhost"

        private val CHANNEL = Regex("""subscribe\s*\(\s*name\s*:\s*"([^"]*)"""")

        /** The running stand-in, if any. */
        @Volatile var running: RealtimeStandIn? = null
            private set

        /** Starts the process's stand-in once and makes the app's clients reach it; returns it. */
        @JvmStatic
        @Synchronized
        fun startForApp(): RealtimeStandIn = running ?: RealtimeStandIn().also {
            it.start()
            it.installForClients()
            running = it
        }
    }
}
