package app.chat

/** The match with [userId] has ended: the chat screen leaves the channel. */
data class UserUnMatched(val userId: String) : ChatEffect()
