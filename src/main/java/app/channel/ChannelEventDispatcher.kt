package app.channel

import app.chat.handler.GroupChannelHandler2
import com.sendbird.android.exception.SendbirdException

/**
 * Adapts a group channel result into a call on GroupChannelHandler2. Every type value passes the
 * same channel and error to onResult.
 */
internal class ChannelEventDispatcher(
    private val channel: GroupChannel?,
    private val error: SendbirdException?,
    private val type: Int
) :
    Function1<GroupChannelHandler2, Unit> {
    private fun dispatch(arg: GroupChannelHandler2) {
        val handler = arg
        when (type) {
            0 -> {
                handler.onResult(channel, error)
            }

            1 -> {
                handler.onResult(channel, error)
            }

            else -> {
                handler.onResult(channel, error)
            }
        }
    }

    override fun invoke(p1: GroupChannelHandler2) {
        dispatch(p1)
    }
}
