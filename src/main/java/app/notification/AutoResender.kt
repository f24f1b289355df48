package app.notification

import app.callbacks.ChannelManager
import app.channel.UserMessageResultCallback
import app.chat.main.ConnectionManager
import app.filemessage.AutoResendableFailed
import app.filemessage.MessageSender
import app.filemessage.NonAutoResendableFailed
import app.filemessage.SendResult
import app.filemessage.Succeeded
import app.message.BaseMessage
import app.message.FileMessage
import app.message.MessageStatus
import app.message.UserMessage
import app.sdk.util.NamedThreadFactory
import com.sendbird.android.exception.SendbirdAckTimeoutException
import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.params.UserMessageCreateParams
import sendbird.log.SendbirdLog
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference

/**
 * The message sender's auto-resender (written from its callers, SendbirdChatMain's
 * start/stopLocalCachingJobs and MessageSender): with the local cache on, a text or file message
 * whose send failed because the connection was down stays PENDING in the cache, registered for
 * auto-resend (so it survives a restart), and waits in [queue]. While [connected], the queue is
 * resent one message at a time in order; a message that fails again for the connection stops the
 * run (the next connect resumes it), any other failure fails the message in the cache. The
 * caller's callback (kept in memory only) hears the end.
 */
internal class AutoResender(
    val context: ConnectionManager,
    val channelManager: ChannelManager,
    private val sender: MessageSender,
) {
    val queue: LinkedBlockingQueue<BaseMessage> = LinkedBlockingQueue()
    val connected: AtomicReference<Boolean> = AtomicReference(false)
    val futures: MutableList<Future<*>> = ArrayList()

    private val executor = Executors.newSingleThreadExecutor(NamedThreadFactory("auto-resender"))
    private val callbacks = ConcurrentHashMap<String, (BaseMessage?, SendbirdException?) -> Unit>()

    /** The request id of the message being resent now (its send's result comes back to [resend]). */
    @Volatile
    private var inFlight: String? = null

    fun isResending(message: BaseMessage?): Boolean = message?.requestId?.let { it.isNotEmpty() && it == inFlight } == true

    /**
     * Registers [pending], whose send failed with [e], when the failure is the connection's and the
     * local cache is on: its copy stays PENDING in the cache, marked for auto-resend, and
     * [onEnd] hears how the resend ends. False when the message is not auto-resendable.
     */
    fun register(pending: BaseMessage, e: SendbirdException, onEnd: (BaseMessage?, SendbirdException?) -> Unit): Boolean {
        val requestId = pending.requestId
        if (!context.useLocalCaching() || e.code !in AUTO_RESENDABLE_CODES || requestId.isNullOrEmpty()) return false
        if (pending !is UserMessage && pending !is FileMessage) return false
        val channel = channelManager.channelCacheManager.findChannelByUrl(pending.channelUrl) ?: return false
        val registered = BaseMessage.clone(pending) ?: return false
        registered.sendingStatus = MessageStatus.PENDING
        registered.autoResendRegistered = true
        (registered as? FileMessage)?.fileParams = (pending as? FileMessage)?.fileParams
        SendbirdLog.debug("auto-resender: registered ${registered.requestId} after $e")
        channelManager.channelCacheManager.upsertMessages(channel, listOf(registered))
        // A resend that was cancelled (the connection went down) may still fail afterwards and come
        // back here: the first caller's callback stays.
        callbacks.putIfAbsent(requestId, onEnd)
        synchronized(this) {
            if (queue.none { it.requestId == requestId }) queue.add(registered)
            if (connected.get()) resendPending()
        }
        return true
    }

    /** Adds the cache's pending messages (loaded from the DB) that are not queued yet. */
    fun addAll(messages: List<BaseMessage>) = synchronized(this) {
        messages.filter { m -> m.autoResendRegistered && queue.none { it.requestId == m.requestId } }.forEach { queue.add(it) }
    }

    /**
     * Empties the queue (the cache is cleared: the caller deletes [queue]'s messages first); the
     * callers still waiting hear that their message was dropped.
     */
    fun clear() = synchronized(this) {
        queue.clear()
        val waiting = callbacks.values.toList()
        callbacks.clear()
        waiting.forEach { it(null, SendbirdException("The message waiting to be resent was dropped with the local cache.", 800240)) }
    }

    /** Starts resending the queue (on the resender's thread) while connected. */
    fun resendPending() = synchronized(this) {
        futures.removeAll { it.isDone }
        if (queue.isNotEmpty()) futures.add(executor.submit { drain() })
    }

    private fun drain() {
        while (connected.get() && !Thread.currentThread().isInterrupted) {
            val message = queue.peek() ?: return
            val result = try {
                resend(message)
            } catch (e: InterruptedException) {
                return
            } finally {
                inFlight = null
            }
            SendbirdLog.debug("auto-resender: $result")
            when (result) {
                is Succeeded -> {
                    queue.remove(message)
                    callbacks.remove(message.requestId)?.invoke(result.message, null)
                }
                // The connection is down again: the message waits for the next connect.
                is AutoResendableFailed -> return
                is NonAutoResendableFailed -> {
                    queue.remove(message)
                    channelManager.channelCacheManager.failAutoResendMessages(listOf(message))
                    val failed = BaseMessage.clone(message)?.apply {
                        sendingStatus = MessageStatus.FAILED
                        autoResendRegistered = false
                        errorCode = result.e.code
                    }
                    callbacks.remove(message.requestId)?.invoke(failed, result.e)
                }
            }
        }
    }

    /** Sends [message] again through the message sender and waits for the result. */
    private fun resend(message: BaseMessage): SendResult {
        val channel = channelManager.channelCacheManager.findChannelByUrl(message.channelUrl)
            ?: return NonAutoResendableFailed(message, SendbirdException("The channel of the message is not in the cache.", 400201))
        val latch = CountDownLatch(1)
        val answer = arrayOfNulls<Any>(2)
        val onResult = { m: BaseMessage?, e: SendbirdException? -> answer[0] = m; answer[1] = e; latch.countDown() }
        inFlight = message.requestId
        when (message) {
            is UserMessage -> sender.sendUserMessageInternal(channel,
                (message.getCreateParams() as? UserMessageCreateParams) ?: UserMessageCreateParams(message.message),
                message, UserMessageResultCallback({ m, e -> onResult(m, e) }, 3))
            is FileMessage -> sender.sendFileMessage(channel, message, message.fileParams?.file) { m, e -> onResult(m, e) }
            else -> return NonAutoResendableFailed(message, SendbirdException("Only text and file messages are resent.", 800110))
        }
        if (!latch.await(RESEND_TIMEOUT_SECONDS, TimeUnit.SECONDS)) {
            return AutoResendableFailed(message, SendbirdAckTimeoutException("The resend got no answer."))
        }
        val sent = answer[0] as BaseMessage?
        val e = answer[1] as SendbirdException?
        return when {
            e == null && sent != null && sent.sendingStatus == MessageStatus.SUCCEEDED -> Succeeded(sent)
            e != null && e.code in AUTO_RESENDABLE_CODES -> AutoResendableFailed(message, e)
            else -> NonAutoResendableFailed(sent, e ?: SendbirdException("The message was not sent.", 800220))
        }
    }

    companion object {
        /** Failures of the connection, not of the message: network error, connection closed, no ack. */
        val AUTO_RESENDABLE_CODES = setOf(800120, 800180, 800200)
        private const val RESEND_TIMEOUT_SECONDS = 60L
    }
}
