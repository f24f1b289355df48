/*
 * Base for commands received from the server: the payload string is parsed once into json at
 * construction, and subclasses read their fields from that object. prepareAck may copy request_id
 * into req_id for ack-requiring commands, rewriting json, payload and requestId together so they
 * stay in step.
 */
package app.command

import com.google.gson.JsonObject
import command.Command
import command.CommandType
import json.getStringOrDefault
import json.getStringOrNull
import json.gson
import sendbird.log.logv
import json.parseJson

/**
 * Parsed incoming command from the server.
 */
abstract class ReceiveCommand(
    val commandType: CommandType,
    var payload: String,
    val fromFallbackApi: Boolean,
) : Command {
    /**
     * Malformed or non-object payloads give an empty object instead of throwing, so subclass
     * lookups simply find no keys.
     */
    val json: JsonObject = try {
        payload.parseJson().asJsonObject
    } catch (e: Exception) {
        JsonObject()
    }

    /**
     * Mutable because prepareAck may fill it from request_id.
     */
    var requestId = json.getStringOrNull("req_id")
    val requestIdInPayload: String
        get() = json.getStringOrDefault("request_id", "")

    /**
     * Open so subclasses can override; lists the command types treated as message commands.
     */
    open fun isMessageType(): Boolean {
        return when (commandType) {
            CommandType.MESG,
            CommandType.FILE,
            CommandType.ADMM,
            CommandType.BRDM,
            CommandType.MEDI,
            CommandType.AEDI,
            CommandType.FEDI,
            CommandType.MRCT,
            CommandType.READ,
            CommandType.DLVR,
            CommandType.SYEV,
            CommandType.DELM,
            CommandType.MTHD,
            CommandType.PEDI,
            CommandType.VOTE,
            -> true
            else -> false
        }
    }

    /**
     * Built only when the payload has unread_cnt, and it shares this same json object.
     */
    val unreadCountCommand: ReceiveUnreadCountCommand? = if (json.has("unread_cnt")) ReceiveUnreadCountCommand(json) else null

    fun prepareAck() {
        logv("command: [$commandType], ackRequired: ${commandType.isAckRequired}, req_id: $requestId, request_id: $requestIdInPayload")

        // Only commands without a req_id take it over from request_id.
        if (!requestId.isNullOrEmpty()) return
        // Example: an ack-required command with no req_id and request_id "r1" ends with req_id
        // "r1" in json, in payload and in requestId.
        if (commandType.isAckRequired && requestIdInPayload.isNotEmpty()) {
            json.addProperty("req_id", requestIdInPayload)
            // payload is reserialized after the edit so it matches json.
            payload = gson.toJson(json)
            requestId = requestIdInPayload
        }
    }

    override fun toString() =
        "ReceiveSBCommand(commandType=$commandType, payload='$payload', fromFallbackApi=$fromFallbackApi, " +
            "requestId=$requestId, requestIdInPayload='$requestIdInPayload', unreadCountCommand=$unreadCountCommand)"
}
