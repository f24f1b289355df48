package app.channel

import app.chat.handler.GroupChannelResultCallback
import com.sendbird.android.exception.SendbirdException

/**
 * Adapts a group channel result into a call on GroupChannelResultCallback. Every type value passes the
 * same channel and error to onResult.
 */
internal class ChannelEventDispatcher(
    private val channel: GroupChannel?,
    private val error: SendbirdException?,
    private val type: Int
) :
    Function1<GroupChannelResultCallback, Unit> {
    private fun dispatch(handler: GroupChannelResultCallback) {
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

    override fun invoke(handler: GroupChannelResultCallback) {
        dispatch(handler)
    }
}
