/*
 * Tells DiffUtil how to match chat items across two list versions: items pair up by equal id(),
 * and same-kind pairs (message, participant or date) are compared by content(), whose new value
 * then becomes the change payload.
 */
package com.syvinor.shake.internal

import androidx.recyclerview.widget.DiffUtil

internal class ChatItemDiffCallback : DiffUtil.ItemCallback<ChatItem>() {

    override fun areItemsTheSame(oldItem: ChatItem, newItem: ChatItem): Boolean {
        return oldItem.id() == newItem.id()
    }

    /**
     * Any other pairing, including an id match between items of different kinds, counts as
     * unchanged, so no rebind is requested.
     */
    override fun areContentsTheSame(oldItem: ChatItem, newItem: ChatItem): Boolean {
        return when {
            oldItem is MessageItem && newItem is MessageItem -> {
                oldItem.content() == newItem.content()
            }

            oldItem is ParticipantItem && newItem is ParticipantItem -> {
                oldItem.content() == newItem.content()
            }

            oldItem is DateItem && newItem is DateItem -> {
                oldItem.content() == newItem.content()
            }

            else -> true
        }
    }

    /**
     * Consulted only after areContentsTheSame returns false; returning null makes the adapter do a
     * full rebind instead of a partial one.
     */
    override fun getChangePayload(oldItem: ChatItem, newItem: ChatItem): Any? {
        return when {
            oldItem is MessageItem && newItem is MessageItem -> {
                newItem.content()
            }

            oldItem is ParticipantItem && newItem is ParticipantItem -> {
                newItem.content()
            }

            oldItem is DateItem && newItem is DateItem -> {
                newItem.content()
            }

            else -> null
        }
    }

}
