package websocket

import com.sendbird.android.exception.SendbirdException

internal class ErrorBroadcastTask(
    private val client: WebSocketClient,
    private val webSocketId: String,
    private val reconnect: Boolean,
    private val exception: SendbirdException,
    private val kind: Int
) : Runnable {
    override fun run() {
        // Kind 0 tells every listener the socket closed. Any other kind is collapsed to 1: it
        // failed.
        when (kind) {
            0 -> client.broadcaster.broadcast(
                ErrorBroadcast(webSocketId, reconnect, exception, 0)
            )

            else -> client.broadcaster.broadcast(
                ErrorBroadcast(webSocketId, reconnect, exception, 1)
            )
        }
    }
}
