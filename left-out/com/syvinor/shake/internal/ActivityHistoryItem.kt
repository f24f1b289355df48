/*
 * Carries one activity-history row's ticket, texts and press handler; the default id hashes title
 * plus time, so equal pairs share an id.
 */
package com.syvinor.shake.internal

class ActivityHistoryItem(
    val ticketId: String,
    val title: String,
    val subtitle: String,
    val time: String,
    val key: String?,
    val enabled: Boolean = true,
    val onPressed: (HistoryItem) -> Unit,
    id: Int = (title + time).hashCode(),
    tag: String = "",
    ) : ListItem(id, 8, tag)
