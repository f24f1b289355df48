package login

import app.chat.main.ConnectionManager
import app.command.FailedCommand
import app.command.LoginBaseCommand
import app.command.LoginSucceededCommand
import com.google.gson.JsonParser
import com.sendbird.android.exception.SendbirdException

/**
 * A LOGI frame's payload: the login result (session key, user, settings) or, with "error": true,
 * the refusal with the service's code and message.
 */
internal fun parseLoginCommand(context: ConnectionManager, payload: String): LoginBaseCommand {
    val json = JsonParser.parseString(payload).asJsonObject
    val isError = json.get("error")?.takeIf { it.isJsonPrimitive }?.asBoolean == true
    return if (isError) {
        val code = json.get("code")?.takeIf { it.isJsonPrimitive }?.asInt ?: 0
        val message = json.get("message")?.takeIf { it.isJsonPrimitive }?.asString
        FailedCommand(context, SendbirdException(message, code), payload)
    } else {
        LoginSucceededCommand(context, payload)
    }
}
