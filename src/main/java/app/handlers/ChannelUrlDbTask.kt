package app.handlers

import app.database.ChannelDao

class ChannelUrlDbTask(
  private val channelUrl: String, private val timestamp: Long, private val type: Int
) : ResultTransform<ChannelDao> {
  override fun transform(store: ChannelDao): Any? {
    val dao = store
    // Type 0 deletes messages before timestamp. Any other value reads the message whose id it is.
    return if (type == 0) {
      dao.deleteAllBefore(timestamp, channelUrl)
    } else {
      dao.getMessage(timestamp, channelUrl)
    }
  }
}
