/*
 * Receives channel events through the ChannelEventAdapter callbacks and routes each one to a
 * collection, a message collection or a channel manager according to kind, which is fixed at
 * construction. Kind 0 branches mostly drop open channels, then hand the target an event type plus
 * a payload: either a NotificationTargetType value or an event object built from the callback
 * arguments. Kind 1 has its own handling only for reaction and thread-info updates, where it
 * patches a cached message and reports it as updated. Kind 2 hands poll events to the manager's
 * executor and passes reaction and thread-info updates to the manager's own eventForwarder. A
 * callback that a kind does not handle either falls back to the adapter default or does nothing,
 * depending on whether the method has an else branch.
 */
package app.collection

import app.callbacks.ChannelEventAdapter
import app.channel.BaseChannel
import app.channel.ChannelType
import app.channel.GroupChannel
import app.channel.OpenChannel
import app.chat.Member
import app.chat.RestrictedUser
import app.chat.User
import app.message.BaseMessage
import app.message.MessageCompanion
import app.message.MessageQuery
import app.state.PollUpdateEvent
import app.state.PollVoteEvent
import app.tasks.SwitchCallable
import app.threads.MessageBuilderParams
import app.utils.ListUtils

// kind selects the handlers in use: 0 for a collection, 1 for a message collection, 2 for a channel manager
internal class ChannelEventForwarder : ChannelEventAdapter{
    /**
     * Set once per instance, and every override branches on it. The casts in the kind 1 and kind 2
     * branches depend on target matching this value.
     */
    val kind: Int
    /**
     * Declared as BaseCollection so that one field can hold any of the three receivers. Kind 2
     * branches cast it to ChannelManager and kind 1 branches cast it to BaseMessageCollection,
     * which throws ClassCastException if the instance was built with a mismatched kind.
     */
    val target: BaseCollection

    /**
     * Passes a null listener to the adapter and accepts any kind, so the caller must pair target
     * with the matching value, 0 or 1.
     */
    constructor(target: BaseCollection, kind: Int) : super(null) {
        this.kind = kind
        this.target = target
    }

    /**
     * Fixes kind at 2 and gives listener to the adapter constructor, whereas the other constructor
     * passes null.
     */
    constructor(
        target: ChannelManager,
        listener: CollectionChannelListener
    ) : super(listener) {
        this.kind = 2
        this.target = target
    }


    override fun onChannelHidden(channel: GroupChannel) {

        // Only kind 0 reacts here. Other kinds drop the event without calling the adapter default,
        // as in every override in this class that has no else branch.
        when (this.kind) {
            0 -> {
                // A GroupChannel needs no open-channel test. The target gets the event type
                // together with the CHANNEL_HIDDEN marker.
                target.onOtherLeftChannel(
                    ChannelEventType.EVENT_CHANNEL_HIDDEN,
                    NotificationTargetType.CHANNEL_HIDDEN,
                    channel
                )
                return
            }
        }
    }

    override fun onChannelMemberCountChanged(
        channelList: List<*>
    ) {

        when (this.kind) {
            0 -> {
                // The channel list is passed on unchanged, with no open-channel filtering, so any
                // such filtering is left to the target.
                target.onMembersChanged(
                    ChannelEventType.EVENT_CHANNEL_MEMBER_COUNT_CHANGED,
                    channelList
                )
                return
            }
        }
    }

    override fun onDeliveryStatusUpdated(channel: GroupChannel) {

        when (this.kind) {
            0 -> {
                target.onOtherLeftChannel(
                    ChannelEventType.EVENT_DELIVERY_STATUS_UPDATED,
                    NotificationTargetType.DELIVERY_STATUS_UPDATED, channel
                )
                return
            }
        }
    }

    override fun onPinnedMessageUpdated(channel: GroupChannel) {

        when (this.kind) {
            0 -> {
                target.onOtherLeftChannel(
                    ChannelEventType.EVENT_PINNED_MESSAGE_UPDATED,
                    NotificationTargetType.PINNED_MESSAGE_UPDATED,
                    channel
                )
                return
            }
        }
    }

    override fun onPollUpdated(
        channel: GroupChannel,
        event: PollUpdateEvent
    ) {

        when (this.kind) {
            2 -> {
                // This cast holds only because kind 2 is set solely by the ChannelManager
                // constructor.
                val channelManager = target as ChannelManager

                // Poll events for any channel other than the one the manager reports as current
                // are dropped.
                val flag = channelManager.isCurrentChannel(channel.url)

                if (flag) {
                    // Before the manager is initialized, the event is discarded rather than kept
                    // for later.
                    val isInitialized = channelManager.isInitialized
                    if (isInitialized) {
                        // The work runs on the manager's executor instead of the callback thread.
                        // The SwitchCallable carries the manager, the event and the channel, with
                        // 6 here where onPollVoted passes 7.
                        com.bumptech.glide.f_2.submitTrackedOrNull(
                            channelManager.executor,
                            SwitchCallable(channelManager, event, channel, 6)
                        )
                    }
                }
                // Returning here keeps kind 2 from also reaching the adapter default.
                return
            }
            else -> super.onPollUpdated(channel, event)
        }
    }

    override fun onPollVoted(
        channel: GroupChannel,
        event: PollVoteEvent
    ) {

        when (this.kind) {
            2 -> {
                // Uses the same gating as onPollUpdated: current channel first, then
                // initialization, then submission to the executor.
                val channelManager = target as ChannelManager

                val flag = channelManager.isCurrentChannel(channel.url)
                if (flag) {
                    val isInitialized = channelManager.isInitialized
                    if (isInitialized) {
                        com.bumptech.glide.f_2.submitTrackedOrNull(
                            channelManager.executor,
                            SwitchCallable(channelManager, event, channel, 7)
                        )
                    }
                }
                return
            }
            else -> super.onPollVoted(channel, event)
        }
    }

    override fun onReadStatusUpdated(channel: GroupChannel) {
        when (this.kind) {
            0 -> {
                this.target.onOtherLeftChannel(
                    ChannelEventType.EVENT_READ_STATUS_UPDATED,
                    NotificationTargetType.READ_STATUS_UPDATED,
                    channel
                )
                return
            }
        }
    }

    override fun onTypingStatusUpdated(channel: GroupChannel) {

        when (this.kind) {
            0 -> {
                target.onOtherLeftChannel(
                    ChannelEventType.EVENT_TYPING_STATUS_UPDATED,
                    NotificationTargetType.TYPING_STATUS_UPDATED, channel
                )
                return
            }
        }
    }

    override fun onUserDeclinedInvitation(
        channel: GroupChannel,
        inviter: User?,
        invitee: Member
    ) {
        when (this.kind) {
            0 -> {
                // A declined invitation goes through handleLeaveChannel with the invitee as the
                // affected member, the same path used by onUserLeft and onUserBanned, rather than
                // onOtherLeftChannel. A null inviter is passed through as is.
                BaseCollection.handleLeaveChannel(
                    this.target,
                    ChannelEventType.EVENT_USER_DECLINED_INVITATION,
                    UserDeclinedInvitationEvent(inviter, invitee),
                    channel,
                    invitee
                )
                return
            }
            else -> super.onUserDeclinedInvitation(channel, inviter, invitee)
        }
    }

    override fun onUserJoined(channel: GroupChannel, user: Member) {
        when (this.kind) {
            0 -> {
                // Unlike onChannelHidden, the payload here is an event object wrapping the joined
                // member, not a NotificationTargetType value.
                target.onOtherLeftChannel(
                    ChannelEventType.EVENT_USER_JOINED, UserJoinedEvent(
                        user
                    ), channel
                )
                return
            }
            else -> super.onUserJoined(channel, user)
        }
    }

    override fun onUserLeft(
        channel: GroupChannel,
        user: Member
    ) {

        when (this.kind) {
            0 -> {
                // The leaving member is passed twice: once inside UserLeftEvent and once as the
                // last argument.
                BaseCollection.handleLeaveChannel(
                    this.target,
                    ChannelEventType.EVENT_USER_LEFT,
                    UserLeftEvent(user),
                    channel,
                    user
                )
                return
            }
            else -> super.onUserLeft(channel, user)
        }
    }

    override fun onUserReceivedInvitation(
        channel: GroupChannel,
        inviter: User?,
        invitees: List<*>
    ) {

        when (this.kind) {
            0 -> {
                // The invitee list is wrapped untouched in OnUserReceivedInvitation, and a null
                // inviter passes straight through.
                target.onOtherLeftChannel(
                    ChannelEventType.EVENT_USER_RECEIVED_INVITATION,
                    OnUserReceivedInvitation(inviter, invitees), channel
                )
                return
            }
            else -> super.onUserReceivedInvitation(channel, inviter, invitees)
        }
    }


    override fun onChannelChanged(
        channel: BaseChannel
    ) {
        when (this.kind) {
            0 -> {
                // Kind 0 ignores OpenChannel instances. The same test guards every later kind 0
                // branch that receives a BaseChannel.
                val flag = channel !is OpenChannel
                if (!flag) {
                    return
                }
                target.onOtherLeftChannel(
                    ChannelEventType.EVENT_CHANNEL_CHANGED,
                    NotificationTargetType.CHANNEL_CHANGED, channel
                )
                return
            }
        }
    }

    override fun onChannelDeleted(
        channelUrl: String,
        channelType: ChannelType
    ) {

        when (this.kind) {
            0 -> {
                // Only a url and a type arrive here, so the open-channel test compares ChannelType
                // instead of checking the object's class.
                val flag = channelType == ChannelType.OPEN

                if (flag) {
                    // If open channel. do noop
                    return
                } else {
                    // With no channel object available, this calls onChannelDetailChanged, which
                    // takes the url and the type in its place.
                    target.onChannelDetailChanged(
                        ChannelEventType.EVENT_CHANNEL_DELETED,
                        NotificationTargetType.CHANNEL_DELETED,
                        channelUrl,
                        channelType
                    )
                    return
                }
            }
            else -> super.onChannelDeleted(channelUrl, channelType)
        }
    }

    override fun onChannelFrozen(
        channel: BaseChannel
    ) {
        when (this.kind) {
            0 -> {
                val flag = channel !is OpenChannel

                if (!flag) {
                    return
                }

                target.onOtherLeftChannel(
                    ChannelEventType.EVENT_CHANNEL_FROZEN,
                    NotificationTargetType.CHANNEL_FROZEN, channel
                )
                return
            }
        }
    }

    override fun onChannelUnfrozen(
        channel: BaseChannel
    ) {
        when (this.kind) {
            0 -> {
                // This `is` test with an early return has the same effect as the `!is` guard in
                // onChannelFrozen.
                val flag = channel is OpenChannel

                if (flag) {
                    return
                }

                target.onOtherLeftChannel(
                    ChannelEventType.EVENT_CHANNEL_UNFROZEN,
                    NotificationTargetType.CHANNEL_UNFROZEN, channel
                )
                return
            }
        }
    }

    override fun onMentioned(
        channel: BaseChannel,
        message: BaseMessage
    ) {

        when (this.kind) {
            0 -> {
                val flag = channel is OpenChannel

                if (flag) {
                    return
                }

                // The mention payload wraps the message exactly as received, without the toMessage
                // conversion that onMessageReceived applies.
                target.onOtherLeftChannel(
                    ChannelEventType.EVENT_MENTION,
                    MentionReceivedEvent(message), channel
                )
                return
            }
            else -> super.onMentioned(channel, message)
        }
    }

    override fun onMessageDeleted(
        channel: BaseChannel,
        messageId: Long
    ) {

        when (this.kind) {
            0 -> {
                val flag = channel is OpenChannel

                if (!flag) {
                    // Deletions go to onReadReceiptChanged with only the message id, because no
                    // message object is delivered with this callback.
                    target.onReadReceiptChanged(
                        ChannelEventType.EVENT_MESSAGE_DELETED,
                        channel, messageId
                    )
                }
                return
            }
        }
    }

    override fun onMessageReceived(
        channel: BaseChannel, message: BaseMessage
    ) {
        when (this.kind) {
            0 -> {
                val flag1 = channel !is OpenChannel
                if (flag1) {
                    // toMessage can yield null, and in that case the received event is dropped
                    // without notice.
                    val toMessage: BaseMessage? =
                        MessageCompanion.toMessage(message)
                    if (toMessage != null) {
                        target.onMessageReceived(
                            ChannelEventType.EVENT_MESSAGE_RECEIVED,
                            channel, toMessage
                        )
                        return
                    }
                }

                return
            }
        }
    }

    override fun onMessageUpdated(
        channel: BaseChannel,
        message: BaseMessage
    ) {

        when (this.kind) {
            0 -> {
                val flag = channel !is OpenChannel

                if (flag) {
                    val toMessage: BaseMessage? =
                        MessageCompanion.toMessage(message)

                    if (toMessage != null) {
                        // The converted message is wrapped in a one-element list because
                        // onMessagesUpdated takes a list, as it does in the reaction and
                        // thread-info paths.
                        target.onMessagesUpdated(
                            ChannelEventType.EVENT_MESSAGE_UPDATED,
                            channel, ListUtils.singletonList(toMessage)
                        )
                        return
                    }
                }

                return
            }
            else -> super.onMessageUpdated(channel, message)
        }
    }

    override fun onMetaCountersCreated(
        channel: BaseChannel,
        countMap: Map<*, *>
    ) {

        when (this.kind) {
            0 -> {
                // Open channel does not emit event
                val flag = channel !is OpenChannel


                if (flag) {
                    target.onOtherLeftChannel(
                        ChannelEventType.EVENT_CHANNEL_METACOUNTER_CREATED,
                        MetaCountersCreatedEvent(countMap), channel
                    )
                    return
                }

                return
            }
            else -> super.onMetaCountersCreated(channel, countMap)
        }
    }

    override fun onMetaCountersDeleted(
        channel: BaseChannel,
        keyList: List<*>
    ) {
        when (this.kind) {
            0 -> {
                val flag = channel !is OpenChannel

                if (flag) {
                    target.onOtherLeftChannel(
                        ChannelEventType.EVENT_CHANNEL_METACOUNTER_DELETED,
                        MetaCountersDeletedEvent(keyList), channel
                    )
                    return
                }

                return
            }
            else -> super.onMetaCountersDeleted(channel, keyList)
        }
    }

    override fun onMetaCountersUpdated(
        channel: BaseChannel,
        countMap: Map<*, *>
    ) {

        when (this.kind) {
            0 -> {
                val flag = channel !is OpenChannel

                if (flag) {
                    target.onOtherLeftChannel(
                        ChannelEventType.EVENT_CHANNEL_METACOUNTER_UPDATED,
                        MetaCountersUpdatedEvent(countMap), channel
                    )
                    return
                }

                return
            }
            else -> super.onMetaCountersUpdated(channel, countMap)
        }
    }

    override
    fun onMetaDataCreated(channel: BaseChannel, map: Map<*, *>) {

        when (this.kind) {
            0 -> {
                val flag = channel !is OpenChannel

                if (flag) {
                    target.onOtherLeftChannel(
                        ChannelEventType.EVENT_CHANNEL_METADATA_CREATED,
                        MetaDataCreatedEvent(map), channel
                    )

                    return
                }

                return
            }
            else -> super.onMetaDataCreated(channel, map)
        }
    }

    override
    fun onMetaDataDeleted(channel: BaseChannel, list: List<*>) {

        when (this.kind) {
            0 -> {

                val flag = channel !is OpenChannel

                if (flag) {

                    // Metadata deletion carries only the deleted keys as a list, while creation
                    // and update carry a map.
                    target.onOtherLeftChannel(
                        ChannelEventType.EVENT_CHANNEL_METADATA_DELETED,
                        OnMetaDataDeleted(list), channel
                    )
                    return
                }

                return
            }
            else -> super.onMetaDataDeleted(channel, list)
        }
    }

    override
    fun onMetaDataUpdated(channel: BaseChannel, map: Map<*, *>) {
        when (this.kind) {
            0 -> {

                val flag = channel !is OpenChannel

                if (flag) {
                    target.onOtherLeftChannel(
                        ChannelEventType.EVENT_CHANNEL_METADATA_UPDATED,
                        OnMetaDataUpdated(map), channel
                    )
                    return
                }

                return
            }
            else -> super.onMetaDataUpdated(channel, map)
        }
    }

    override fun onOperatorUpdated(channel: BaseChannel) {
        when (this.kind) {
            0 -> {
                val flag = channel !is OpenChannel

                if (flag) {
                    target.onOtherLeftChannel(
                        ChannelEventType.EVENT_OPERATOR_UPDATED,
                        NotificationTargetType.OPERATOR_UPDATED, channel
                    )
                    return
                }

                return
            }
        }
    }

    override fun onReactionUpdated(
        channel: BaseChannel,
        reactionEvent: MessageQuery
    ) {

        when (this.kind) {
            2 -> {
                val channelManager = target as ChannelManager
                // Kind 2 does no filtering here. The event goes unchanged to the eventForwarder
                // held by the manager, and the adapter default is not called.
                channelManager.eventForwarder.onReactionUpdated(channel, reactionEvent)
                return
            }
            else -> {
                // This nested when splits the remaining kinds: 1 gets its own handling, and 0
                // falls to the adapter default.
                when (this.kind) {
                    1 -> {
                        val baseMessageCollection = target as BaseMessageCollection

                        // An uninitialized collection ignores reactions, and nothing here keeps
                        // them for later.
                        val flag = baseMessageCollection.isInitialized
                        if (!flag) {
                            return
                        }

                        val flag2 =
                            baseMessageCollection.isCurrentChannel(channel.url)
                        if (!flag2) {
                            return
                        }

                        // The event's messageId selects a message from cachedMessages. If that
                        // message is not cached, findById yields null and the update is dropped.
                        val messageId: Long = reactionEvent.messageId

                        val msg: BaseMessage = baseMessageCollection.cachedMessages.findById(
                            messageId
                        ) ?: return

                        // The message is reported as updated only when applyReaction returns true.
                        // A false result ends the call without emitting anything.
                        val flag3 = msg.applyReaction(reactionEvent)

                        if (flag3) {
                            baseMessageCollection.onMessagesUpdated(
                                ChannelEventType.EVENT_REACTION_UPDATED,
                                channel, ListUtils.singletonList(msg)
                            )
                            return
                        }

                        return
                    }
                    else -> super.onReactionUpdated(channel, reactionEvent)
                }
            }
        }
    }

    override fun onThreadInfoUpdated(
        channel: BaseChannel,
        threadInfoUpdateEvent: MessageBuilderParams
    ) {

        when (this.kind) {

            2 -> {
                val channelManager = target as ChannelManager

                // This mirrors onReactionUpdated: kind 2 hands the event unchanged to the
                // manager's eventForwarder.
                channelManager.eventForwarder.onThreadInfoUpdated(channel, threadInfoUpdateEvent)
                return
            }
            else -> {
                when (this.kind) {
                    1 -> {
                        val baseMessageCollection =
                            target as BaseMessageCollection

                        val flag: Boolean = baseMessageCollection.isInitialized
                        if (!flag) {
                            return
                        }

                        val flag2: Boolean =
                            baseMessageCollection.isCurrentChannel(channel.url)
                        if (!flag2) {
                            return
                        }

                        // The messageId on the MessageBuilderParams event selects the cached
                        // message. If that message is missing, there is no update.
                        val messageId: Long = threadInfoUpdateEvent.messageId

                        val findById: BaseMessage =
                            baseMessageCollection.cachedMessages.findById(
                                messageId
                            ) ?: return

                        // The same rule applies as for reactions: an EVENT_THREAD_INFO_UPDATED
                        // update fires only when applyThreadInfo returns true.
                        val flag3: Boolean = findById.applyThreadInfo(threadInfoUpdateEvent)
                        if (flag3) {
                            baseMessageCollection.onMessagesUpdated(
                                ChannelEventType.EVENT_THREAD_INFO_UPDATED,
                                channel, ListUtils.singletonList(findById)
                            )
                            return
                        }

                        return
                    }
                    else -> super.onThreadInfoUpdated(channel, threadInfoUpdateEvent)
                }
            }
        }
    }

    override fun onUserBanned(channel: BaseChannel, user: RestrictedUser) {
        when (this.kind) {
            0 -> {
                val flag = channel !is OpenChannel


                if (flag) {
                    // Bans take the same handleLeaveChannel path as onUserLeft. The RestrictedUser
                    // serves both as the payload and as the affected user.
                    BaseCollection.handleLeaveChannel(
                        this.target,
                        ChannelEventType.EVENT_USER_BANNED,
                        OnUserBanned(user),
                        channel,
                        user
                    )
                    return
                }

                return
            }
            else -> super.onUserBanned(channel, user)
        }
    }

    override fun onUserMuted(
        channel: BaseChannel,
        user: RestrictedUser
    ) {
        when (this.kind) {
            0 -> {
                val flag = channel !is OpenChannel

                if (flag) {
                    // If getCurrentUser() returns null, the right-hand side is null, the
                    // comparison is false, and only the channel event fires.
                    val user2Id: String = user.id
                    // The current user's own restriction is kept by the collection
                    if (user2Id == this.target.channelManager.getCurrentUser()?.id) {
                        // For the current user, the user event is delivered before the channel
                        // event.
                        target.onUserEvent(user.userEvent)
                    }

                    this.target.onOtherLeftChannel(
                        ChannelEventType.EVENT_USER_MUTED,
                        UserMutedEvent(user),
                        channel
                    )
                    return
                }

                return
            }
            else -> super.onUserMuted(channel, user)
        }
    }

    override
    fun onUserUnbanned(channel: BaseChannel, user: User) {
        when (this.kind) {
            0 -> {
                val flag = channel !is OpenChannel

                if (flag) {
                    // Unbans go through onOtherLeftChannel, unlike bans, which use
                    // handleLeaveChannel.
                    target.onOtherLeftChannel(
                        ChannelEventType.EVENT_USER_UNBANNED,
                        OnUserUnbanned(user), channel
                    )

                    return
                }

                return
            }
            else -> super.onUserUnbanned(channel, user)
        }
    }

    override fun onUserUnmuted(channel: BaseChannel, user: User) {
        when (this.kind) {
            0 -> {
                val flag = channel !is OpenChannel

                if (flag) {
                    val user2Id: String = user.id
                    // For the current user, this passes null where onUserMuted passes
                    // user.userEvent. Other users skip this step.
                    if (user2Id == this.target.channelManager.getCurrentUser()?.id) {
                        this.target.onUserEvent(null)
                    }

                    target.onOtherLeftChannel(
                        ChannelEventType.EVENT_USER_UNMUTED,
                        OnUserUnmuted(user), channel
                    )
                    return
                }

                return
            }
            else -> super.onUserUnmuted(channel, user)
        }
    }
}
