/*
 * Applies one of four channel actions chosen by kind. It sends an updated, changed or (for
 * unlisted kinds) suspended notice to the matching listener type, or, for kind 2, recounts joined
 * members.
 */
package app.channel

import app.callbacks.ChannelEventListener
import app.chat.MemberState
import app.chat.handler.ChannelEventHandler
import app.chat.handler.GroupChannelEventHandler

class ChannelUpdateAction(private val kind: Int, private val channel: GroupChannel) : (Any?) -> Unit {
    override fun invoke(target: Any?) {
        when (kind) {
            0 -> {
                (target as ChannelEventListener).onChannelUpdated(channel)
            }
            1 -> {
                (target as ChannelEventHandler).onChannelChanged(channel)
            }
            2 -> {
                // Kind 2 ignores target: members in states JOINED, JOINED and INVITED set
                // joinedMemberCount to 2.
                val count = channel.members.values.count { member -> member.state == MemberState.JOINED }
                channel.joinedMemberCount = count
            }
            else -> {
                (target as GroupChannelEventHandler).onChannelSuspended(channel)
            }
        }
    }
}
