package app.handlers

import app.database.ChannelDao
import app.state.Poll

class ChannelMessageIdsDbTask(
  private val channelUrl: String, private val type: Int, private val messages: List<Any>
) : ResultTransform<ChannelDao> {
  override fun transform(store: ChannelDao): Any? {
    val dao = store
    // Type 0 deletes messages by id. Any other value writes the polls into their messages.
    return if (type == 0) {
      dao.deleteAllByIds(channelUrl, messages.map { it.toString() })
    } else dao.updatePolls(channelUrl, messages.filterIsInstance<Poll>())
  }
}
