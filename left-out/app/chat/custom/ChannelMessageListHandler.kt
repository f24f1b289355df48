/*
 * Customises group-channel message-list setup. On a binding where f is still null, it builds an
 * adapter with single-message grouping and the configured channel settings. It styles the adapter
 * with a theme whose six slots share one bubble setting carrying a font resource, then hands the
 * adapter to k. The inherited binding runs afterwards in every case.
 */
package app.chat.custom

import com.sendbird.android.channel.GroupChannel
import com.sendbird.uikit.consts.MessageGroupType
import chat.config.h0_2
import hr.a0_2
import so.nymph.android.design_system.R

class ChannelMessageListHandler : a0_2() {

    override fun b(channel: GroupChannel) {
        // Setup runs only while f is null; the parent's b is called after it either way.
        if (f == null) {
            // Fails fast while the message list configuration is not initialized.
            ir.a_2.messageList
            val params = b as hr.z_2
            val adapterParams =
                er.p_2(
                    MessageGroupType.GROUPING_TYPE_SINGLE,
                    params.a,
                    true,
                    false,
                    false,
                    params.channelConfig,
                    h0_2.f
                )
            val dateSeparatorAdapter = fq.y_2(channel, adapterParams)
            val theme = er.q_2()
            val inboundBubbleParams =
                er.v_2(
                    -1, -1, -1, -1, null, R.font.montserrat_medium
                )
            // One parameters object is reused, so all six slots get identical values.
            theme.e.b(inboundBubbleParams)
            theme.f.b(inboundBubbleParams)
            theme.g.b(inboundBubbleParams)
            theme.h.b(inboundBubbleParams)
            theme.i.b(inboundBubbleParams)
            theme.j.b(inboundBubbleParams)
            dateSeparatorAdapter.q = theme
            k(dateSeparatorAdapter)
        }
        super.b(channel)
    }
}
