/*
 * Pairs a current and a matched user, either possibly null, with a loading flag.
 */
package app.profile

import app.dating.User

data class MatchedState(
    val currentUser: User?,
    val matchedUser: User?,
    val isLoading: Boolean
) {
    companion object {
        val EMPTY = MatchedState(null, null, false)
    }
}
