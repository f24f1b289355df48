package app.handlers

import app.channel.BaseChannel
import app.db.ChannelDao
import app.db.ChannelMessage
import app.message2.MessageUpdate
import params.MessageListParams

/**
 * The public constructors fix which type goes with each target and extra, so the casts in
 * transform hold. Type 0 updates message status and 1 upserts messages.
 */
class MessageDbTask private constructor(
  private val type: Int, private val timestamp: Long, private val target: Any, private val extra: Any
) : ResultTransform<ChannelMessage, Any> {

  constructor(
    ts: Long, channel: BaseChannel, params: MessageListParams
  ) : this(1, ts, channel, params)

  constructor(
    channelUrl: String, ts: Long, messageStatus: MessageUpdate
  ) : this(0, ts, channelUrl, messageStatus)

  override fun transform(store: ChannelMessage): Any {
    // A store that is not a ChannelDao throws ClassCastException.
    val dao = store as ChannelDao
    return when (type) {
      0 -> {
        dao.updateMessageStatus(
          target as String, timestamp, extra as MessageUpdate
        )
      }

      else -> dao.upsertMessages(
        timestamp, target as BaseChannel, extra as MessageListParams
      )
    }
  }


}
