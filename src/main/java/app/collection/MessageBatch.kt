/*
 * Holds an editable list of messages alongside a separate list of messages to upsert into sent
 * messages.
 */
package app.collection

import app.message.BaseMessage

internal class MessageBatch constructor(_messages: List<BaseMessage>, val upsertToSentMessages: List<BaseMessage>) {
    /**
     * An empty batch with both lists empty.
     */
    constructor() : this(emptyList<BaseMessage>(), emptyList<BaseMessage>())

    /**
     * A new mutable list, so edits here leave the caller's list untouched.
     */
    val messages = _messages.toMutableList()
}
