package app.handlers

import app.db.ChannelDao
import app.db.ChannelMessage

class ChannelUrlDbTask(
  private val channelUrl: String, private val timestamp: Long, private val type: Int
) : ResultTransform<ChannelMessage, Any> {
  override fun transform(store: ChannelMessage): Any {
    val dao = store as ChannelDao
    // Type 0 deletes messages before timestamp. Any other value deletes those after it.
    return if (type == 0) {
      dao.deleteMessagesBefore(timestamp, channelUrl)
    } else {
      dao.deleteMessagesAfter(timestamp, channelUrl)
    }
  }
}
