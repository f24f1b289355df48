/*
 * Adds group-channel callbacks to ChannelEventHandler, all open and empty, so subclasses still
 * have to implement onMessageReceived.
 */
package app.chat.handler

import app.chat.Member
import app.chat.User
import app.channel.GroupChannel
import app.state.PollUpdateEvent
import app.state.PollVoteEvent

abstract class GroupChannelEventHandler : ChannelEventHandler() {
    open fun onUserJoinedChannel(channel: GroupChannel, user: Member) {}

    open fun onUserLeftChannel(channel: GroupChannel, user: Member) {}

    open fun onChannelArchived(channel: GroupChannel) {}

    open fun onChannelRestored(channel: GroupChannel) {}

    open fun onPollUpdated(channel: GroupChannel, pollUpdateEvent: PollUpdateEvent) {}

    open fun onPollVoted(channel: GroupChannel, pollVoteEvent: PollVoteEvent) {}

    /**
     * The inviter may be null. A single invitee arrives as a Member, while onUsersInvited gets a
     * list of User.
     */
    open fun onUserInvited(channel: GroupChannel, inviter: User?, invitee: Member) {}

    open fun onUsersInvited(channel: GroupChannel, inviter: User?, invitees: List<User>) {}

    open fun onChannelSuspended(channel: GroupChannel) {}

    /**
     * This is the only callback here that gets a list of channels instead of one channel.
     */
    open fun onChannelsListed(groupChannels: List<GroupChannel>) {}

    open fun onChannelLeft(channel: GroupChannel) {}

    open fun onChannelRead(channel: GroupChannel) {}
}
