/*
 * Base for outgoing commands. Subclasses supply the JSON body, and this class decides the request
 * id and whether a session key is needed, then serializes the body with req_id into the wire
 * payload.
 */
package app.command

import command.Command
import command.CommandType
import app.sdk.util.ApiHelper
import app.sdk.JsonProvider
import com.google.gson.JsonObject
import sendbird.log.SendbirdLog

abstract class BaseCommand(
    val commandType: CommandType,
    requestId: String?,
) : Command {
    val isSessionKeyRequired: Boolean = commandType !== CommandType.LOGI
    /**
     * An explicit id is kept. Without one, commands that need an ack, and EROR, take the next
     * value from the shared ApiHelper.sequence counter, and all others get an empty id.
     */
    val requestId: String = requestId ?: when {
        commandType.isAckRequired || commandType === CommandType.EROR -> {
            ApiHelper.sequence.incrementAndGet().toString()
        }

        else -> ""
    }

    abstract fun buildBody(): JsonObject

    open fun shouldCancelOnDisconnect(): Boolean = false

    open fun getReplyTarget(): BroadcastInternalScope? = null

    /**
     * buildBody runs anew on each call, so req_id is added to a fresh object every time.
     */
    fun toPayload(): String {
        val body = buildBody()
        body.addProperty("req_id", requestId)
        SendbirdLog.debug("toJson: $body")
        return JsonProvider.gson.toJson(body)
    }

    /**
     * toString builds the body twice, once directly and once inside toPayload, so it also writes
     * the toJson debug log.
     */
    override fun toString(): String {
        return "SendSBCommand(commandType=$commandType, body=${buildBody()}, " +
            "cancelOnSocketDisconnection=${shouldCancelOnDisconnect()}, " +
            "isSessionKeyRequired=$isSessionKeyRequired, requestId='$requestId', " +
            "payload='${toPayload()}')"
    }
}
