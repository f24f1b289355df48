package app.handlers

import app.channel.BaseChannel
import app.database.ChannelDao
import app.message.BaseMessage

class ChannelMessagesDbTask(
  private val channel: BaseChannel, private val messages: List<Any>, private val type: Int
) : ResultTransform<ChannelDao> {
  override fun transform(store: ChannelDao): Any? {
    val dao = store
    // Type 0 upserts the messages of the channel url. Any other value deletes them from the
    // failed messages.
    return if (type == 0) {
      dao.upsertAll(
        channel.url, messages.filterIsInstance<BaseMessage>()
      )
    } else dao.deleteFailedMessages(channel, messages.filterIsInstance<BaseMessage>())
  }
}
