package websocket

import com.sendbird.android.exception.SendbirdException

/** Tells one socket listener (the `Direction` of the tree) that the socket closed (kind 0) or failed. */
internal class ErrorBroadcast(
    private val webSocketId: String,
    private val flag: Boolean,
    private val exception: SendbirdException,
    private val kind: Int
) : (SocketEventListener) -> Unit {
    private fun broadcast(direction: SocketEventListener) {
        // Only 0 is told apart. Every other kind, negative ones included, goes to onFailure.
        when (kind) {
            0 -> direction.onConnectionClosed(webSocketId, flag, exception)
            else -> direction.onConnectionFailed(webSocketId, flag, exception)
        }
    }

    override fun invoke(direction: SocketEventListener) {
        broadcast(direction)
    }
}
