package app.matches

import app.dating.User

/** The matches list: how many matches already chat, how many are new, and the matched users, newest first. */
data class MatchesResponse(
    val matchesInChatCount: Int,
    val newMatchesCount: Int,
    val users: List<User>,
)
