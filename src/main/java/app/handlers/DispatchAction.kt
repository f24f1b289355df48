/*
 * Acts as a one-argument function whose action depends on kind. Kinds 0 and 1 treat the target as
 * a ChannelEventListener and pass it the payload. Any other kind treats the target as a
 * GroupChannel and the payload as ContentValues, and fills in the channel-table columns.
 * ChannelCacheManager builds kind 0 with one message and kind 1 with a list of MessageUpsert
 * entries.
 */
package app.handlers

import android.content.ContentValues
import app.callbacks.ChannelEventListener
import app.channel.GroupChannel
import app.message.BaseMessage

/**
 * The payload's runtime type must match kind: a BaseMessage for 0, a List<MessageUpsert> for 1,
 * ContentValues otherwise. A mismatch throws ClassCastException.
 */
internal class DispatchAction(
    private val payload: Any,
    private val kind: Int
) : Function1<Any?, Unit> {

    override fun invoke(target: Any?) {
        when (kind) {
            0 -> dispatch(target as ChannelEventListener)
            1 -> dispatch(target as ChannelEventListener)
            else -> {
                // The ContentValues are filled in place; nothing is returned, so the caller reads
                // the columns from the object it passed in.
                val groupChannel = target as GroupChannel
                val contentValues = payload as ContentValues
                contentValues.put("channel_url", groupChannel.url)
                contentValues.put("created_at", groupChannel.createdAt)
                contentValues.put("has_last_message", if (groupChannel.lastMessage != null) 1 else 0)
                groupChannel.ensureNotFeed()
                contentValues.put(
                    "is_frozen",
                    if (groupChannel.isFrozen) 1 else 0
                )
                contentValues.put(
                    "is_super",
                    if (groupChannel.isSuper) 1 else 0
                )
                contentValues.put(
                    "is_broadcast",
                    if (groupChannel.isBroadcast) 1 else 0
                )
                contentValues.put(
                    "is_exclusive",
                    if (groupChannel.isExclusive) 1 else 0
                )
                contentValues.put(
                    "is_public",
                    if (groupChannel.isPublic) 1 else 0
                )
                contentValues.put("custom_type", groupChannel.customType)
                contentValues.put(
                    "member_count",
                    groupChannel.memberCount
                )
                contentValues.put(
                    "member_state",
                    groupChannel.myMemberState.value
                )
                contentValues.put("channel_name", groupChannel.name)
                // With no last message, the channel's own createdAt is stored, e.g. a channel
                // created at 1000 with no messages gets last_message_ts 1000.
                val baseMessage = groupChannel.lastMessage
                contentValues.put(
                    "last_message_ts",
                    if (baseMessage != null) baseMessage.createdAt else groupChannel.createdAt
                )
                // The three range columns all read messageChunk; with no chunk they get 0, 0 and
                // 0.
                val oldestRangeChunk = groupChannel.messageChunk
                contentValues.put(
                    "synced_range_oldest",
                    if (oldestRangeChunk != null) oldestRangeChunk.startTs else 0L
                )
                val latestRangeChunk = groupChannel.messageChunk
                contentValues.put(
                    "synced_range_latest",
                    if (latestRangeChunk != null) latestRangeChunk.endTs else 0L
                )
                val prevDoneChunk = groupChannel.messageChunk
                contentValues.put(
                    "synced_range_prev_done",
                    if (prevDoneChunk != null && prevDoneChunk.prevSyncDone) 1 else 0
                )
            }
        }
    }

    fun dispatch(eventListener: ChannelEventListener) {
        when (kind) {
            0 -> eventListener.onMessageDeleted(payload as BaseMessage)
            else -> {
                // Unchecked cast: a non-MessageUpsert element fails only when the loop reaches it,
                // after earlier entries were already delivered.
                for (it in payload as List<MessageUpsert>) {
                    eventListener.onReactionUpdated(it)
                }
            }
        }
    }
}
