package app.handlers

import app.channel.BaseChannel
import app.database.ChannelDao
import app.message.MessageUpdate
import params.MessageListParams

/**
 * The public constructors fix which type goes with each target and extra, so the casts in
 * transform hold. Type 0 updates the notification status and 1 loads messages.
 */
class MessageDbTask private constructor(
  private val type: Int, private val timestamp: Long, private val target: Any, private val extra: Any
) : ResultTransform<ChannelDao> {

  constructor(
    ts: Long, channel: BaseChannel, params: MessageListParams
  ) : this(1, ts, channel, params)

  constructor(
    channelUrl: String, ts: Long, messageStatus: MessageUpdate
  ) : this(0, ts, channelUrl, messageStatus)

  override fun transform(store: ChannelDao): Any? {
    val dao = store
    return when (type) {
      0 -> {
        dao.updateAllNotificationStatusBefore(
          target as String, timestamp, extra as MessageUpdate
        )
      }

      else -> dao.loadMessages(
        timestamp, target as BaseChannel, extra as MessageListParams
      )
    }
  }


}
