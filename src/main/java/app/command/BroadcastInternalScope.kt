package app.command

/** Where the reply to a sent command goes besides its ack handler (a file message's upload); FileCommand sets one. */
interface BroadcastInternalScope
