package app.profile

import app.dating.User as User2

data class MatchedState(
    val currentUser: User2?,
    val matchedUser: User2?,
    val isLoading: Boolean
) {
    companion object {
        /**
         * Starting value: no current or matched user, not loading.
         */
        val EMPTY = MatchedState(null, null, false)
    }
}
