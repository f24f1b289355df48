/*
 * Plain mutable holders for a ticket, its chat messages and its participants as the screens use
 * them; unlike the stored models, their read, synced and failed flags are Booleans rather than
 * ints.
 */
package com.syvinor.shake.internal.domain.models

/** A ticket as the chat screens show it. */
class Ticket {
    var id: String? = null
    var screenshot: String? = null
    var timeFrame: String? = null
    var timestamp: String? = null
    var title: String? = null
    var type: String? = null
    /**
     * Starts true, so a ticket counts as read unless something sets it false.
     */
    var read: Boolean = true
}

class ChatMessage {
    var id: String? = null
    var body: String? = null
    var synced: Boolean = false
    var failed: Boolean = false
    var ticketId: String? = null
    var timestamp: String? = null
    var senderId: String? = null
    var read: Boolean = false
}

class ChatParticipant {
    var id: String? = null
    var name: String? = null
    var role: String? = null
}
