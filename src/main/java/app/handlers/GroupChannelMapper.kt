package app.handlers

import app.channel.GroupChannel
import app.filemessage.MessageChunk

/**
 * Caches one chunk from startTs to endTs, with its prevSyncDone flag, on each channel it is applied to.
 */
class GroupChannelMapper(
    private val startTs: Long, private val endTs: Long, private val prevSyncDone: Boolean
) : Function1<GroupChannel, Any?> {
  override fun invoke(groupChannel: GroupChannel): Any {
    return groupChannel.cacheMessageChunk(MessageChunk(startTs, endTs, prevSyncDone))
  }
}
