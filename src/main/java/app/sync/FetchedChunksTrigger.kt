/*
 * Step that carries already fetched message chunks along with its trigger kind.
 */
package app.sync

import app.channel.BaseChannel
import app.filemessage.MessageChunk

internal class FetchedChunksTrigger(
    channel: BaseChannel,
    trigger: StepKind,
    val fetchedChunks: List<MessageChunk>
) : Step(channel, trigger)
