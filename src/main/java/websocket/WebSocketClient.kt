/*
 * Keeps one chat WebSocket at a time. connect builds the query URL, opens the socket and tags it
 * with a fresh id in webSocketIds. Each Listener callback acts only while its socket still maps to
 * that id, so events from a replaced or deliberately closed socket are dropped. onOpen marks the
 * socket connected and starts a Pinger. Each received frame beats the heartbeat and stops the pong
 * timer before the text is broadcast. A close, a failure or a missed pong removes the id, clears
 * the shared state and reports the end once through ErrorBroadcastTask.
 */
package websocket

import app.chat.main.ConnectionManager
import app.command.BaseCommand
import app.command.PingCommand
import app.sdk.util.ApiHelper
import app.sdk.util.ConnectionHandle
import app.socket.PingTask
import app.socket.Pinger
import com.sendbird.android.exception.SendbirdConnectionClosedException
import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.exception.SendbirdNetworkException
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString
import sendbird.log.LogCategory
import sendbird.log.SendbirdLog
import java.io.ByteArrayInputStream
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.zip.GZIPInputStream

/**
 * The chat WebSocket (OkHttp): opens `<ws host>/?p=Android&...&user_id=..` with the access token
 * or the session key, hands every text frame (binary frames are gzip text) to the listeners, sends
 * commands as `CMD{json}` and keeps the socket alive with [Pinger] (a PING every interval, a missed
 * pong fails the socket).
 */
internal class WebSocketClient(val connectionManager: ConnectionManager) {

    /** The listeners told about the socket (SocketCommandHandler, the connection state manager). */
    val broadcaster = Broadcaster()

    /**
     * The socket from the latest connect. It becomes null after closeCurrent, or after its own
     * listener saw it end.
     */
    @Volatile
    var webSocket: WebSocket? = null
        private set

    /** The id each socket was opened with; a socket that was replaced no longer has one. */
    val webSocketIds: MutableMap<WebSocket, String> = ConcurrentHashMap()

    /**
     * True only from the current socket's onOpen until it ends. send refuses frames while this is
     * false, so a socket that is still opening is never written to.
     */
    val isConnected = AtomicBoolean(false)

    /**
     * A read timeout of 0 turns off OkHttp's read timeout, so an idle socket is not dropped and
     * liveness is left to the Pinger; the one client is built lazily and shared by every socket.
     */
    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(0, TimeUnit.MILLISECONDS)
            .build()
    }

    /**
     * The Pinger of the open socket; set in startPinger and cleared by stopPinger.
     */
    private var pinger: Pinger? = null

    fun setListener(listener: SocketEventListener) = broadcaster.add(listener)

    fun removeListener(listener: SocketEventListener) = broadcaster.remove(listener)

    /**
     * Opens a new socket (closing the current one) for [userId] with [accessToken], or with
     * [sessionKey] when reconnecting; returns the socket's id.
     */
    @Synchronized
    @Throws(SendbirdException::class)
    fun connect(userId: String, accessToken: String?, sessionKey: String?, wsHost: String? = null): String {
        // The old socket's id is removed before the new socket opens, so any late events from the
        // old socket fail Listener.current and are ignored.
        closeCurrent()
        val context = connectionManager
        val url = try {
            (wsHost ?: ApiHelper.buildWsBaseUrl(context.initParams.appId)).replaceFirst(Regex("^ws"), "http").toHttpUrl().newBuilder()
                .addQueryParameter("p", "Android")
                .addQueryParameter("pv", context.osVersion)
                .addQueryParameter("sv", context.sdkVersion)
                .addQueryParameter("ai", context.initParams.appId)
                .addQueryParameter("SB-User-Agent", context.buildUserAgent())
                .addQueryParameter("active", if (context.autoReconnect) "1" else "0")
                .addQueryParameter("user_id", userId)
                .apply {
                    context.getTruncatedAppId()?.let { addQueryParameter("av", it) }
                    // A non-empty session key wins over the access token; when both are null or
                    // empty, neither parameter is sent.
                    if (!sessionKey.isNullOrEmpty()) addQueryParameter("key", sessionKey)
                    else if (!accessToken.isNullOrEmpty()) addQueryParameter("access_token", accessToken)
                }
                .build().toString().replaceFirst(Regex("^http"), "ws")
        } catch (e: IllegalArgumentException) {
            // toHttpUrl throws IllegalArgumentException for a malformed host, which is rethrown as
            // a SendbirdException carrying code 800110.
            throw SendbirdException("Invalid WebSocket host: ${e.message}", e, 800110)
        }
        val webSocketId = "ws-" + System.nanoTime()
        SendbirdLog.log(LogCategory.CONNECTION, "WebSocket connect [$webSocketId] user=$userId")
        val socket = client.newWebSocket(Request.Builder().url(url).build(), Listener(webSocketId))
        // onOpen locks this client and connect holds that lock, so onOpen cannot check the map
        // before this entry exists.
        webSocketIds[socket] = webSocketId
        webSocket = socket
        return webSocketId
    }

    /** Sends a command's frame; without an open socket this throws. */
    @Throws(SendbirdException::class)
    fun send(command: BaseCommand) {
        send(command.commandType.name + command.toPayload())
    }

    @Throws(SendbirdException::class)
    fun send(frame: String) {
        val socket = webSocket
        // Both checks are needed: webSocket is set as soon as connect runs, but isConnected is set
        // only in onOpen.
        if (socket == null || !isConnected.get()) {
            throw SendbirdConnectionClosedException("WebSocket is not connected.")
        }
        SendbirdLog.debug("Socket send: $frame")
        // OkHttp returns false when it won't enqueue the frame, for example once closing has
        // begun.
        if (!socket.send(frame)) {
            throw SendbirdConnectionClosedException("WebSocket send failed (closing).")
        }
    }

    /** Closes the current socket on purpose: its listener events are not handed on. */
    @Synchronized
    fun disconnect() {
        closeCurrent()
    }

    /**
     * The field and the id are cleared before close, so this socket's own onClosed finds no id and
     * reports nothing, which is what keeps disconnect silent. Every caller holds the client's
     * lock.
     */
    private fun closeCurrent() {
        stopPinger()
        val socket = webSocket ?: return
        webSocket = null
        webSocketIds.remove(socket)
        isConnected.set(false)
        socket.close(1000, "disconnect")
    }

    /**
     * Runs from onOpen under the lock. The timer is given the ping interval and runs a PingTask on
     * this Pinger, whose failures come back through onPongTimedOut.
     */
    private fun startPinger() {
        stopPinger()
        val machine = connectionManager.stateMachine
        val p = Pinger(connectionManager, machine.pingInterval, machine.pongTimeout, { ping: PingCommand -> send(ping) }) { e ->
            onPongTimedOut(e)
        }
        p.pingTimer = ConnectionHandle("ping", 0L, machine.pingInterval.toLong(), true, Runnable { PingTask(p, 0).onTimeout() })
            .also { it.start() }
        pinger = p
    }

    private fun stopPinger() {
        pinger?.let {
            it.pingTimer?.stop(true)
            it.stopPongTimer()
        }
        pinger = null
    }

    /**
     * Returns at once if the socket was already replaced or closed, so a late timeout reports
     * nothing. The error is broadcast after the lock is released, flagged as not a normal close,
     * as in onFailure.
     */
    private fun onPongTimedOut(e: SendbirdException) {
        val socket = webSocket
        val webSocketId = socket?.let { webSocketIds[it] } ?: return
        SendbirdLog.debug("onPongTimedOut($webSocketId)")
        synchronized(this) { closeCurrent() }
        ErrorBroadcastTask(this, webSocketId, false, e, 1).run()
    }

    /**
     * One instance per socket, holding the id that connect gave that socket.
     */
    private inner class Listener(private val webSocketId: String) : WebSocketListener() {
        private fun current(socket: WebSocket) = webSocketIds[socket] == webSocketId

        override fun onOpen(webSocket: WebSocket, response: Response) {
            synchronized(this@WebSocketClient) {
                // A socket that was replaced while still opening sets nothing and starts no
                // pinger.
                if (!current(webSocket)) return
                isConnected.set(true)
                connectionManager.heartbeat.beat()
                startPinger()
            }
            // The broadcast runs after the lock is released, so listener code never runs while
            // holding it.
            broadcaster.broadcast { it.onConnected(webSocketId) }
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            if (!current(webSocket)) return
            received(text)
        }

        override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
            if (!current(webSocket)) return
            // Binary frames carry gzip text; one that can't be read is dropped.
            val text = try {
                GZIPInputStream(ByteArrayInputStream(bytes.toByteArray())).reader().buffered().use { it.readText() }
            } catch (e: Exception) {
                null
            }
            text?.let { received(it) }
        }

        private fun received(text: String) {
            connectionManager.heartbeat.beat()
            // Any incoming frame counts as a sign of life, not only a pong.
            pinger?.stopPongTimer()
            broadcaster.broadcast { it.onMessageReceived(webSocketId, text) }
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            // Answers the server's close handshake with a normal close; onClosed follows.
            webSocket.close(1000, null)
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            // remove returns null when closeCurrent already dropped this socket, or when onFailure
            // already handled it. Either way, a socket's end is reported at most once.
            if (webSocketIds.remove(webSocket) == null) return
            ended()
            // Only code 1000 counts as a normal close (true); any other code, for example 1001, is
            // reported as not normal.
            ErrorBroadcastTask(this@WebSocketClient, webSocketId, code == 1000, SendbirdConnectionClosedException("WebSocket closed ($code $reason)."), 0).run()
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            if (webSocketIds.remove(webSocket) == null) return
            ended()
            ErrorBroadcastTask(this@WebSocketClient, webSocketId, false, SendbirdNetworkException("WebSocket failed: ${t.message}", t), 1).run()
        }

        /**
         * Clears the shared state only when the current socket has no id, meaning it is the one
         * that just ended. If connect already installed a newer socket, that socket's id is
         * present and its state is left alone.
         */
        private fun ended() {
            synchronized(this@WebSocketClient) {
                if (this@WebSocketClient.webSocket?.let { webSocketIds[it] } == null) {
                    stopPinger()
                    this@WebSocketClient.webSocket = null
                    isConnected.set(false)
                }
            }
        }
    }

    /** The socket's listeners; each event goes to all of them in the order they were added. */
    class Broadcaster {
        /**
         * Copy-on-write lets broadcast iterate while listeners are added or removed, and each pass
         * sees the list as it was when the pass began.
         */
        private val listeners = CopyOnWriteArrayList<SocketEventListener>()

        fun add(listener: SocketEventListener) {
            if (!listeners.contains(listener)) listeners.add(listener)
        }

        fun remove(listener: SocketEventListener) = listeners.remove(listener)

        fun broadcast(event: (SocketEventListener) -> Unit) {
            listeners.forEach {
                // A listener that throws is logged and skipped, so the remaining listeners still
                // get the event.
                try {
                    event(it)
                } catch (e: Exception) {
                    SendbirdLog.debugException(e)
                }
            }
        }
    }
}
