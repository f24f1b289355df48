/*
 * Decides whether a ChannelConfig allows a group channel, using the super or normal settings by
 * channel kind, and provides the ChannelConfig serializer.
 */
package chat.config

import app.channel.BaseChannel
import app.channel.GroupChannel
import app.text.ChannelChecker
import kotlinx.serialization.KSerializer

object ChannelConfigUtils {

    @JvmStatic
    fun isAllowed(channelConfig: ChannelConfig, channel: BaseChannel): Boolean {
        if (channel !is GroupChannel) return false
        // 跳过群广播的配置
        if (channel.isBroadcast || channel.isChatNotification) return false

        // A non-null enabled flag overrides its default; e.g. superEnabled null with superDefault
        // true leaves hides false, so the channel is allowed.
        val hides =
            if (channel.isSuper) {
                if (!ChannelChecker.isAvailable()) return false
                !(channelConfig.superEnabled ?: channelConfig.superDefault)
            } else {
                if (!ChannelChecker.isAvailable()) return false
                !(channelConfig.normalEnabled ?: channelConfig.normalDefault)
            }

        return !hides
    }


    fun serializer(): KSerializer<ChannelConfig> {
        return ChannelConfigSerializer
    }

}
