package com.syvinor.shake.internal.data.db.models

/** A ticket as the SDK keeps it on the device. Flags are ints (1 = true), as the store keeps them. */
class DbTicket(
    var id: String? = null,
    var lastActivity: String? = null,
    var status: String? = null,
    var title: String? = null,
) {
    var screenshot: String? = null
    var time: String? = null
    var type: String? = null
    var syncedRead: Int = 0
}

/** A ticket chat message as kept on the device. */
class DbChatMessage {
    var id: String? = null
    var body: String? = null
    var ticketId: String? = null
    var timestamp: String? = null
    var senderId: String? = null
    var synced: Int = 0
    var failed: Int = 0
    var read: Int = 0
    var sent: Boolean = false
    var isPending: Boolean = false
}

/** Someone taking part in ticket chats: the app user (role MOBILE_SDK) or a support agent. */
class DbChatParticipant {
    var id: String? = null
    var name: String? = null
    var role: String? = null
}
