/*
 * Joins the WebSocket and HTTP sides of the connection. Incoming frames reach onMessageReceived
 * because init registers this object as the socket listener. Each frame is parsed into a command
 * by its four-character prefix, matched against pending acks in the lazily created AckMap, and
 * otherwise handed to the EventDispatcher. Closing or failing the socket clears the pending acks
 * and evicts pooled HTTP connections on a background thread; cancelAll also cancels HTTP calls and
 * fails every pending ack. send turns a ChannelRequest into an HTTP call through RequestBuilder,
 * picking the method from the request's kind.
 */
package app.socket

import app.sendbird.request.FileUploadRequest
import api.ApiRequest
import api.ChangeLogSource
import api.ChannelRequest
import api.CommandFactory
import command.CommandType
import api.DeleteRequest
import api.PushSource
import com.sendbird.android.exception.SendbirdAckTimeoutException
import com.sendbird.android.exception.SendbirdConnectionRequiredException
import com.sendbird.android.exception.SendbirdException
import com.google.gson.JsonObject
import app.command.DeleteMessageCommand
import app.command.DeliverCommand
import app.command.EnterChannelCommand
import app.command.ErrorCommand
import app.command.ExitCommand
import app.command.ExpiresInCommand
import app.command.LoginBaseCommand
import app.command.AdminMessageCommand
import app.command.MessageEditCommand
import app.command.PollCommand
import app.command.ReactionCommand
import app.command.ReadCommand
import app.command.ReadStatusCommand
import app.command.ChannelEventCommand
import app.command.UserEventCommand
import app.command.ChannelListCommand
import app.command.LoginSucceededCommand
import app.command.ReceiveCommand
import app.command.ThreadInfoCommand
import app.command.VoteCommand
import app.chat.main.ConnectionManager
import app.resume.steps.StringUtils
import app.events2.EventDispatcher
import http.RequestBuilder
import login.parseLoginCommand
import sendbird.log.LogCategory
import sendbird.log.SendbirdLog
import tracking.RequestTrackerImpl
import app.sdk.util.ResponseFailure
import app.sdk.util.ResponseSuccess
import app.sdk.util.TimingTracker
import websocket.SocketEventListener
import websocket.WebSocketClient

internal class SocketCommandHandler(
    private val context: ConnectionManager,
    private val apiClient: ApiClient,
    val wsClient: WebSocketClient,
    private val eventDispatcher: EventDispatcher,
    private val commandFactory: CommandFactory,
) : SocketEventListener {
    /**
     * Created on first use; every ack lookup, error report and clear in this class goes through
     * this one instance.
     */
    val ackMap: AckMap by lazy { AckMap(context) }

    @Suppress("TooGenericExceptionCaught", "LongMethod", "ComplexMethod")
    private fun parseCommand(fullCommand: String): ReceiveCommand? {
        // The first four characters are the command type, the rest is its payload.
        val cmd = fullCommand.take(4)
        // For "MESG{...}", cmd is "MESG" and payload is "{...}".
        val payload = fullCommand.takeLast(fullCommand.length - 4)
        val sdkContext = commandFactory.context

        // An exception thrown while a command object is built from its payload is logged and gives
        // null, the same result as an unknown prefix, so a bad frame is dropped instead of
        // escaping into the socket callback.
        return try {
            when (cmd) {
                CommandType.LOGI.name -> parseLoginCommand(sdkContext, payload)
                // A READ payload containing the "req_id" key (case-sensitive match) is built as a
                // ReadCommand; any other becomes a ReadStatusCommand.
                CommandType.READ.name -> if (payload.contains("\"req_id\"", false)) {
                    ReadCommand(payload)
                } else {
                    ReadStatusCommand(sdkContext, payload)
                }
                CommandType.SYEV.name -> ChannelEventCommand(sdkContext, payload)
                CommandType.USEV.name -> UserEventCommand(sdkContext, payload)
                CommandType.MCNT.name -> ChannelListCommand(payload)
                CommandType.DLVR.name -> DeliverCommand(payload)
                CommandType.EXPR.name -> ExpiresInCommand(payload)
                CommandType.MESG.name -> AdminMessageCommand(payload, 3, 0)
                CommandType.FILE.name -> AdminMessageCommand(payload, 2, 0)
                CommandType.BRDM.name -> AdminMessageCommand(payload, 1)
                CommandType.ADMM.name -> AdminMessageCommand(payload, 0)
                CommandType.MEDI.name -> MessageEditCommand(payload, 2)
                CommandType.FEDI.name -> MessageEditCommand(payload, 1)
                CommandType.AEDI.name -> MessageEditCommand(payload, 0)
                CommandType.MRCT.name -> ReactionCommand(payload)
                CommandType.DELM.name -> DeleteMessageCommand(payload)
                CommandType.MTHD.name -> ThreadInfoCommand(sdkContext, payload)
                CommandType.EROR.name -> ErrorCommand(payload)
                CommandType.ENTR.name -> EnterChannelCommand(payload)
                CommandType.EXIT.name -> ExitCommand(payload)
                CommandType.PEDI.name -> PollCommand(payload)
                CommandType.VOTE.name -> VoteCommand(payload)
                else -> {
                    SendbirdLog.debug("Discard a command: $cmd")
                    SendbirdLog.debugFormat("Discard a command: $fullCommand")
                    null
                }
            }
        } catch (e: Exception) {
            SendbirdLog.debugException(e)
            null
        }
    }

    @Suppress("ComplexMethod", "LongMethod")
    override fun onMessageReceived(webSocketId: String, payload: String) {
        val cmd = parseCommand(payload)
        // The unread-count part is dispatched before ack matching, so it reaches the dispatcher
        // even for commands later consumed as acks or discarded while autoReconnect is off.
        cmd?.unreadCountCommand?.let {
            commandFactory.eventDispatcher.dispatch(it)
        }
        if (cmd == null) {
            // Ignored parsing failed commands
            return
        }
        val commandType = cmd.commandType
        SendbirdLog.debug(
            "Recv: ${commandType.name}${cmd.payload}"
        )
        if (cmd is LoginSucceededCommand) {
            val auth = cmd.loginInfo
            SendbirdLog.logDebugMessage(
                LogCategory.CONNECTION,
                "Socket receive: LOGI: {" + "user=${auth.user}, connectionConfig=${auth.pushConfig}, appInfo=${auth.settings}" + ')'
            )
        } else {
            SendbirdLog.logDebugMessage(
                LogCategory.CONNECTION,
                "Socket receive: $payload (command: ${cmd.javaClass.simpleName})"
            )
        }
        // An error frame only fails the pending ack for its request id; without a request id it is
        // neither matched nor dispatched.
        if (cmd is ErrorCommand) {
            cmd.requestId?.let {
                ackMap.errorReceived(cmd.exception, it)
            }
        } else {
            var ackHandled = true
            if (commandType.isAckRequired) {
                SendbirdLog.debugFormat(">> AckMap::ackReceived(${cmd.requestId})")
                // Yields true only when a pending ack was found and completed. The id comes from
                // requestId or, failing that, a non-empty requestIdInPayload. Removing the entry
                // from pendingAcks means a duplicate reply finds nothing and completes nothing
                // twice.
                val received = run {
                    val requestId = cmd.requestId
                        ?: if (commandType.isAckRequired && cmd.requestIdInPayload.isNotEmpty()) {
                            cmd.requestIdInPayload
                        } else {
                            return@run false
                        }
                    val pendingAck = ackMap.pendingAcks.remove(requestId)
                        ?: return@run false
                    // A command matched only through requestIdInPayload gets prepareAck before it
                    // completes the waiting request.
                    if (cmd.requestId.isNullOrEmpty()) {
                        cmd.prepareAck()
                    }
                    pendingAck.complete(ResponseSuccess(cmd), true)
                    true
                }
                // With no pending ack matched, the command still counts as handled when the
                // request tracker knows its payload request id, which keeps it from being
                // dispatched as an event.
                if (!received) {
                    val requestId = cmd.requestIdInPayload
                    ackHandled = (context.requestTracker as RequestTrackerImpl).requestIds.contains(requestId)
                }
            } else {
                // Commands that need no ack always reach the dispatch step below.
                ackHandled = false
            }
            val typeName = commandType.toString()
            val payloadRequestId = cmd.requestIdInPayload
            SendbirdLog.debug(
                "command: [$typeName]: ackHandled=$ackHandled, " +
                    "${(context.requestTracker as RequestTrackerImpl).requestIds.contains(payloadRequestId)}"
            )

            // Unhandled commands are dispatched only while autoReconnect is on; login commands
            // pass either way, and all others are dropped with a log line.
            if (!ackHandled) {
                if (context.autoReconnect || cmd is LoginBaseCommand) {
                    eventDispatcher.dispatch(cmd)
                } else {
                    SendbirdLog.debug(
                        "Discard the command[${cmd.javaClass.simpleName}] " +
                            "because app is in background"
                    )
                }
            }
        }
    }

    override fun onConnected(webSocketId: String) {
    }

    override fun onConnectionClosed(
        webSocketId: String,
        wasClean: Boolean,
        e: SendbirdException
    ) {
        // The pools are evicted on a new thread so this callback does not wait for it, and any
        // error from starting that thread is swallowed.
        ackMap.clear()
        SendbirdLog.debugFormat("Evict all connections.")
        try {
            Thread { apiClient.clients.values.forEach { it.connectionPool.evictAll() } }.start()
        } catch (e: Throwable) {
        }
    }

    /**
     * Handled the same way as onConnectionClosed.
     */
    override fun onConnectionFailed(
        webSocketId: String,
        wasClean: Boolean,
        e: SendbirdException
    ) {
        ackMap.clear()
        SendbirdLog.debugFormat("Evict all connections.")
        try {
            Thread { apiClient.clients.values.forEach { it.connectionPool.evictAll() } }.start()
        } catch (e: Throwable) {
        }
    }

    /**
     * Steps run in order: calls are cancelled through each client's dispatcher, connection pools
     * are evicted on a background thread, then every pending ack is failed.
     */
    fun cancelAll() {
        SendbirdLog.debugFormat("Cancel all API calls.")
        // 1. apiClient
        apiClient.clients.forEach { (_, client) ->
            client.dispatcher.cancelAll()
        }

        // 2. evictAll
        SendbirdLog.debugFormat("Evict all connections.")
        try {
            Thread { apiClient.clients.values.forEach { it.connectionPool.evictAll() } }.start()
        } catch (e: Throwable) {
        }

        // 3. AckMap::cancelAll()
        val ackMap = this.ackMap
        SendbirdLog.debugFormat(">> AckMap::cancelAll")
        // The acks are copied and the map emptied before any is completed, so completion callbacks
        // never touch a map still being iterated and each ack is failed once with a
        // SendbirdAckTimeoutException.
        val pendingAcks = ackMap.pendingAcks.values.toMutableList()
        ackMap.pendingAcks.clear()
        pendingAcks.forEach { pendingAck ->
            pendingAck.complete(
                ResponseFailure(
                    SendbirdAckTimeoutException(
                        "Request[${pendingAck.requestId}] was interrupted before receiving ack from the server. Maybe the connection was closed."
                    ),
                    false
                ),
                true
            )
        }
    }

    private fun getRequestBuilder(
        request: ChannelRequest,
        sessionKey: String?
    ): RequestBuilder {
        // The HTTP client is looked up by the request's okHttpType, falling back to defaultClient
        // when none is registered for that type.
        return RequestBuilder(
            request,
            apiClient.context,
            apiClient.clients[request.okHttpType] ?: apiClient.defaultClient,
            apiClient.baseUrl,
            request.customHeader,
            request.isSessionKeyRequired,
            sessionKey
        )
    }

    fun send(request: ChannelRequest, sessionKey: String?): JsonObject? {
        SendbirdLog.log(
            LogCategory.API,
            "send(request: ${request.javaClass.simpleName}={url=${request.url}, isCurrentUserRequired=${request.isCurrentUserRequired}, currentUser=${request.currentUser}, customHeader=${request.customHeader}, okHttpType=${request.okHttpType}, isSessionKeyRequired=${request.isSessionKeyRequired})"
        )
        SendbirdLog.log(LogCategory.API, "hasSessionKey: ${sessionKey != null}")
        // Fails before any builder is made when the request needs a current user and none is set;
        // the exception is logged, then thrown to the caller.
        if (request.isCurrentUserRequired && request.currentUser == null) {
            val e = SendbirdConnectionRequiredException(
                "currentUser is not set when trying to send a request. (${request.url})"
            )
            SendbirdLog.logWarning(e.message)
            throw e
        }

        val requestBuilder = getRequestBuilder(request, sessionKey)

        // The first matching branch wins, so a request implementing several of these types uses
        // the earliest one's method: GET for ChangeLogSource, PUT for PushSource, POST for
        // ApiRequest, DELETE for DeleteRequest. Only the GET and DELETE branches add a query
        // string.
        return when (request) {
            is ChangeLogSource -> {
                val url = makeParams(request.url, request.params, request.listParams)
                val builder = requestBuilder.newRequest(url)
                builder.method("GET", null)
                requestBuilder.execute(builder.build())
            }
            is PushSource -> {
                val url = request.url
                val json = request.requestBody
                val builder = requestBuilder.newRequest(url)
                builder.method("PUT", json)
                requestBuilder.execute(builder.build())
            }
            is ApiRequest -> {
                val upload = request as? FileUploadRequest
                // The builder of an upload is reachable by its request id only while execute runs,
                // so the upload can be cancelled.
                if (upload != null) apiClient.uploadingRequests[upload.requestId] = requestBuilder
                val url = request.url
                val json = request.requestBody
                val builder = requestBuilder.newRequest(url)
                builder.method("POST", json)
                try {
                    requestBuilder.execute(builder.build())
                } finally {
                    if (upload != null) apiClient.uploadingRequests.remove(upload.requestId)
                }
            }
            is DeleteRequest -> {
                val url = makeParams(request.url, request.params, request.listParams)
                val json = request.requestBody
                val builder = requestBuilder.newRequest(url)
                builder.method("DELETE", json)
                requestBuilder.execute(builder.build())
            }
        }
    }

    private fun makeParams(
        url: String,
        params: Map<String, String>?,
        listParams: Map<String, Collection<String>>,
    ): String {
        // Pairs go into a HashMap, so query order is not fixed and a listParams key replaces a
        // params key that encodes the same. A pair whose key or value encodes to null is left out.
        val p = HashMap<String, String>()

        params?.forEach { entry ->
            val key = StringUtils.urlEncode(entry.key)
            val value = StringUtils.urlEncode(entry.value)
            if (key != null && value != null) {
                p[key] = value
            }
        }
        listParams.forEach { entry ->
            val key = StringUtils.urlEncode(entry.key)
            val value = StringUtils.urlEncodeList(entry.value)
            if (key != null && value != null) {
                p[key] = value
            }
        }

        // With url "/v3/x" and params {"a" to "1"} the result is "/v3/x?a=1"; with no usable pairs
        // the url comes back unchanged.
        return if (p.isNotEmpty()) {
            url + "?" + p.entries.joinToString("&") { "${it.key}=${it.value}" }
        } else {
            url
        }
    }

    init {
        // Inside with, this is the string "cr1", so the listener has to be named as
        // this@SocketCommandHandler. Registering here lets frames reach this handler from
        // construction on, with a timestamp recorded before and after.
        with("cr1") {
            TimingTracker.recordTimestamp(this)
            wsClient.setListener(this@SocketCommandHandler)
            TimingTracker.recordTimestamp("cr2")
        }
    }
}
