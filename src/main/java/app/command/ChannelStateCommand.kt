/*
 * Builds an outgoing channel state command for a message ack or a typing start or end, where the
 * type code picks both the command type and the body layout, and the same timestamp is sent under
 * different keys.
 */
package app.command

import com.google.gson.JsonObject
import command.CommandType

internal class ChannelStateCommand(
    private val channelUrl: String,
    private val timestamp: Long,
    private val type: Int,
) : BaseCommand(
    when (type) {
        /**
         * TYPING_END maps to TPEN and TYPING_START to TPST, while MESSAGE_ACK falls to the MACK
         * default.
         */
        TYPING_END -> CommandType.TPEN
        TYPING_START -> CommandType.TPST
        else -> CommandType.MACK
    },
    null,
) {
    override fun buildBody(): JsonObject {
        return JsonObject().apply {
            when (type) {
                // For an ack, the timestamp parameter is sent as msg_id rather than time.
                MESSAGE_ACK -> {
                    addProperty("channel_url", channelUrl)
                    addProperty("msg_id", timestamp)
                }
                TYPING_END -> {
                    addProperty("channel_url", channelUrl)
                    addProperty("time", timestamp)
                }
                else -> {
                    addProperty("channel_url", channelUrl)
                    addProperty("time", timestamp)
                }
            }
        }
    }

    // Type codes accepted by the constructor.
    companion object {
        const val MESSAGE_ACK = 0
        const val TYPING_END = 1
        const val TYPING_START = 2
    }
}
