package websocket

import com.sendbird.android.exception.SendbirdException

class ErrorBroadcast(
    private val webSocketId: String,
    private val flag: Boolean,
    private val exception: SendbirdException,
    private val kind: Int
) : (Direction) -> Unit {
    private fun broadcast(direction: Direction) {
        // Only 0 is told apart. Every other kind, negative ones included, goes to onFailure.
        when (kind) {
            0 -> direction.onError(webSocketId, flag, exception)
            else -> direction.onFailure(webSocketId, flag, exception)
        }
    }

    override fun invoke(direction: Direction) {
        broadcast(direction)
    }
}
