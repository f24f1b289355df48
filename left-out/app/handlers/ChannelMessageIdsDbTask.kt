package app.handlers

import app.db.ChannelDao
import app.db.ChannelMessage

class ChannelMessageIdsDbTask(
  private val channelUrl: String, private val type: Int, private val messages: List<Any>
) : ResultTransform<ChannelMessage, Any> {
  override fun transform(store: ChannelMessage): Any {
    val dao = store as ChannelDao
    // Type 0 deletes messages by id. Any other value upserts polls.
    return if (type == 0) {
      dao.deleteMessagesByIds(channelUrl, messages)
    } else dao.upsertPolls(channelUrl, messages)
  }
}
