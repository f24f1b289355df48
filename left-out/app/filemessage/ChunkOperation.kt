/*
 * Runs one batch operation over the items of a single channel through the owner DAO, picked by
 * kind. Kind 0 returns a list with one hasSentMessage result per item. Kind 1 applies each poll
 * update to the UserMessage found by its messageId, upserting only when updatePoll returns true,
 * and returns Unit. Any other kind upserts every item and returns true. Each item is cast with as,
 * so it must match its kind.
 */
package app.filemessage

import app.message.BaseMessage
import app.message.UserMessage
import app.state.PollUpdate

/** @suppress */
internal class ChunkOperation(
    private val items: List<Any>,
    private val owner: MessageDaoImpl,
    private val channelUrl: String,
    private val kind: Int,
) : () -> Any {
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                return items
                    .map { msg ->
                        return@map owner.hasSentMessage(
                            channelUrl,
                            msg as BaseMessage
                        )
                    }
            }
            1 -> {
                items
                    .map { item -> item as PollUpdate }
                    .forEach { update ->
                        (owner.getMessage2(update.messageId, channelUrl) as? UserMessage)?.let { message ->
                            if (message.updatePoll(update)) owner.upsert2(message, channelUrl)
                        }
                    }
                return Unit
            }
            else -> {
                items.forEach { p1 ->
                    owner.upsert2(p1 as BaseMessage, channelUrl)
                }
                return true
            }
        }
    }
}
