package websocket

import com.sendbird.android.exception.SendbirdException

class ErrorBroadcastTask(
    private val client: WebSocketClient,
    private val webSocketId: String,
    private val reconnect: Boolean,
    private val exception: SendbirdException,
    private val kind: Int
) : Runnable {
    override fun run() {
        // Kind 0 sends onError to every direction. Any other kind is collapsed to 1, which sends
        // onFailure.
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
