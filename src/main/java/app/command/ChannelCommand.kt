/*
 * Outgoing command that carries only a channel_url. type 1 maps to EXIT, 2 to READ, and any other
 * value, including 0, to ENTR, with the request id left for BaseCommand to derive.
 */
package app.command

import command.CommandType
import com.google.gson.JsonObject

class ChannelCommand(val channelUrl: String, val type: Int) :
    BaseCommand(
        when (type) {
            1 -> CommandType.EXIT
            2 -> CommandType.READ
            else -> CommandType.ENTR
        },
        null,
    ) {

    override fun buildBody(): JsonObject {
        val body = JsonObject()
        body.addProperty("channel_url", channelUrl)
        return body
    }
}
