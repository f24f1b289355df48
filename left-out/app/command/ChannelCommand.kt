package app.command

import command.CommandType
import com.sendbird.android.shadow.com.google.gson.u_2

class ChannelCommand(val channelUrl: String, val type: Int) :
    BaseCommand(
        when (type) {
            1 -> CommandType.EXIT
            2 -> CommandType.READ
            else -> CommandType.ENTR
        },
        null,
    ) {

    override fun buildBody(): u_2 {
        val body = u_2()
        body.w("channel_url", channelUrl)
        return body
    }
}
