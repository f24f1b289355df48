package websocket

import com.sendbird.android.exception.SendbirdException

/** Told about one WebSocket of [WebSocketClient]: opened, a frame, closed by either side, failed. */
internal interface SocketEventListener {
    fun onConnected(webSocketId: String)
    fun onMessageReceived(webSocketId: String, payload: String)
    fun onConnectionClosed(webSocketId: String, wasClean: Boolean, e: SendbirdException)
    fun onConnectionFailed(webSocketId: String, wasClean: Boolean, e: SendbirdException)
}
