package app.socket

import app.chat.main.ConnectionManager
import app.sdk.util.ApiResult
import app.sdk.util.ResponseFailure
import com.sendbird.android.exception.SendbirdAckTimeoutException
import com.sendbird.android.exception.SendbirdException
import sendbird.log.SendbirdLog
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** A command sent over the WebSocket that waits for the reply with the same req_id. */
internal class PendingAck(val requestId: String) {
    private val latch = CountDownLatch(1)

    @Volatile
    private var result: ApiResult<*>? = null

    /** The first completion wins; [fromSocket] says whether the reply came on the socket. */
    fun complete(result: ApiResult<*>, fromSocket: Boolean) {
        synchronized(this) {
            if (this.result != null) return
            SendbirdLog.debug("ack[$requestId] completed (fromSocket=$fromSocket): $result")
            this.result = result
        }
        latch.countDown()
    }

    /** Waits up to [timeoutMs] for the reply; a timeout is a failure. */
    fun await(timeoutMs: Long): ApiResult<*> {
        if (!latch.await(timeoutMs, TimeUnit.MILLISECONDS)) {
            complete(ResponseFailure(SendbirdAckTimeoutException("Command received no ack in $timeoutMs ms. (req_id=$requestId)"), false), false)
        }
        return result!!
    }
}

/** The commands waiting for their ack, by req_id. */
internal class AckMap(private val context: ConnectionManager) {
    val pendingAcks: ConcurrentHashMap<String, PendingAck> = ConcurrentHashMap()

    fun register(requestId: String): PendingAck = PendingAck(requestId).also { pendingAcks[requestId] = it }

    /** An EROR with a req_id fails the command waiting for it. */
    fun errorReceived(e: SendbirdException, requestId: String) {
        SendbirdLog.debugFormat(">> AckMap::errorReceived($requestId)")
        pendingAcks.remove(requestId)?.complete(ResponseFailure(e, false), true)
    }

    /** The socket is gone: every waiter fails at once instead of waiting for its timeout. */
    fun clear() {
        val waiting = pendingAcks.values.toList()
        pendingAcks.clear()
        waiting.forEach {
            it.complete(ResponseFailure(SendbirdAckTimeoutException("Connection closed before the ack of req_id=${it.requestId}."), false), true)
        }
    }
}
