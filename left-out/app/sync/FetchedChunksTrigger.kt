package app.sync

import app.channel.BaseChannel
import app.filemessage.MessageChunk

/**
 * A step that carries chunks already fetched, alongside its channel and trigger.
 */
class FetchedChunksTrigger(
    channel: BaseChannel,
    trigger: Trigger,
    val fetchedChunks: List<MessageChunk>
) : Step(channel, trigger)
