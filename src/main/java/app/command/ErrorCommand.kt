/*
 * Incoming EROR command whose SendbirdException is built once at construction from the payload's
 * code and message, which default to 0 and an empty message when absent.
 */
package app.command

import command.CommandType
import app.util.AppHelpers
import com.sendbird.android.exception.SendbirdException

class ErrorCommand(payload: String) :
    ReceiveCommand(CommandType.EROR, payload, false) {
    val exception: SendbirdException = run {
        val code = AppHelpers.getIntOrDefault(0, json, "code")
        val message = AppHelpers.getStringOrDefault(json, "message", "")
        SendbirdException(message, code)
    }
}
