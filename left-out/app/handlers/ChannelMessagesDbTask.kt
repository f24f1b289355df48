package app.handlers

import app.channel.BaseChannel
import app.db.ChannelDao
import app.db.ChannelMessage

class ChannelMessagesDbTask(
  private val channel: BaseChannel, private val messages: List<Any>, private val type: Int
) : ResultTransform<ChannelMessage, Any> {
  override fun transform(store: ChannelMessage): Any {
    val dao = store as ChannelDao
    // Type 0 replaces the messages of the channel url. Any other value upserts them as failed
    // messages.
    return if (type == 0) {
      dao.replaceMessages(
        channel.url, messages
      )
    } else dao.upsertFailedMessages(channel, messages)
  }
}
