package app.queue

import api.ChannelRequest
import app.chat.main.ConnectionContextAgent
import app.chat.main.ConnectionManager
import app.chat.main.RequestLogger
import app.command.BaseCommand
import app.command.ReceiveCommand
import app.command.ResultProvider
import app.events2.ActionCallback
import app.sdk.util.ApiResult
import app.sdk.util.NamedThreadFactory
import app.sdk.util.ResponseFailure
import app.sdk.util.ResponseSuccess
import app.socket.ResponseListener
import app.socket.SocketCommandHandler
import com.google.gson.JsonObject
import com.sendbird.android.exception.SendbirdConnectionRequiredException
import com.sendbird.android.exception.SendbirdException
import command.Command
import command.CommandType
import commands.LogoutCommand
import sendbird.log.SendbirdLog
import java.util.concurrent.Executors
import java.util.concurrent.Future

/**
 * Sends the chat SDK copy's commands on the WebSocket (waiting for the ack of those that need one)
 * and its REST requests through [commandProcessor] with the current session key. REST calls run
 * on the caller's thread ([send]) or on the queue's threads ([send] with a request id).
 */
internal class RequestQueueImpl(
    private val context: ConnectionManager,
    private val commandProcessor: SocketCommandHandler,
    private val agent: ConnectionContextAgent,
) : RequestQueue, ActionCallback {

    /** Tells whether the socket is logged in; set when a connection state manager is made. */
    @Volatile
    var connectionStateProvider: RequestLogger? = null

    private val apiExecutor = Executors.newCachedThreadPool(NamedThreadFactory("rq-api"))
    private val commandExecutor = Executors.newSingleThreadExecutor(NamedThreadFactory("rq-cmd"))

    /** How long a command waits for its ack. */
    var ackTimeoutMs: Long = 10_000L

    /** Runs a REST request on this thread; the answer or the failure, never a throw. */
    fun send(request: ChannelRequest): ApiResult<JsonObject> = try {
        val sessionKey = if (request.isSessionKeyRequired) agent.getSessionKey().takeIf { it.isNotEmpty() } else null
        ResponseSuccess(commandProcessor.send(request, sessionKey))
    } catch (e: SendbirdException) {
        ResponseFailure(e, false)
    } catch (e: Exception) {
        ResponseFailure(SendbirdException(0, e), false)
    }

    fun sendRequest(request: ChannelRequest): ApiResult<JsonObject> = send(request)

    /** Runs a REST request on the queue's threads. */
    fun send(request: ChannelRequest, requestId: String?): Future<ApiResult<JsonObject>> {
        SendbirdLog.debug("send(request: ${request.javaClass.simpleName}, requestId: $requestId)")
        return apiExecutor.submit<ApiResult<JsonObject>> { send(request) }
    }

    /** Runs a REST request on the queue's threads and hands its answer or failure to [listener] there. */
    fun enqueue(request: ChannelRequest, listener: ResponseListener?): Future<*> =
        apiExecutor.submit { listener?.onResponse(send(request)) }

    /**
     * Sends [command] on the socket; [listener] gets the reply (ack-required commands) or an empty
     * success once it is written. Without a logged-in socket only LOGI may go ([force] sends anyway).
     */
    fun sendCommand(force: Boolean, command: BaseCommand, listener: ResponseListener?): Future<*> =
        commandExecutor.submit {
            val result = sendCommandBlocking(force, command)
            listener?.onResponse(result)
        }

    fun send(force: Boolean, command: BaseCommand, listener: ResponseListener?): Future<*> =
        sendCommand(force, command, listener)

    private fun sendCommandBlocking(force: Boolean, command: BaseCommand): ApiResult<ReceiveCommand> {
        val connected = connectionStateProvider?.isConnected() == true
        // A message command with a fallback sender goes over REST while the socket is not logged in.
        val fallback = command.getReplyTarget() as? ResultProvider
        if (!connected && fallback != null) {
            return try {
                ResponseSuccess(fallback.fetch())
            } catch (e: SendbirdException) {
                ResponseFailure(e, true)
            }
        }
        if (!connected && !force && command.commandType != CommandType.LOGI) {
            return ResponseFailure(SendbirdConnectionRequiredException("Connection must be made before sending ${command.commandType}."), false)
        }
        val ackRequired = command.commandType.isAckRequired
        val pending = if (ackRequired) commandProcessor.ackMap.register(command.requestId) else null
        context.requestTracker.track(command.requestId)
        return try {
            commandProcessor.wsClient.send(command)
            @Suppress("UNCHECKED_CAST")
            (pending?.await(ackTimeoutMs) ?: ResponseSuccess(null)) as ApiResult<ReceiveCommand>
        } catch (e: SendbirdException) {
            commandProcessor.ackMap.pendingAcks.remove(command.requestId)
            ResponseFailure(e, false)
        }
    }

    /** A logout cancels what is in flight. */
    override fun dispatch(command: Command, notify: () -> Any?) {
        if (command is LogoutCommand) {
            commandProcessor.cancelAll()
        }
        notify.invoke()
    }
}
