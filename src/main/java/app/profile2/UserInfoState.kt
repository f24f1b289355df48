package app.profile2

import app.dating.User

/** The matched-user screen (UserInfoViewModel): the matched user once loaded, and whether a chat is being opened. */
data class UserInfoState(val matchedUser: User?, val isLoading: Boolean) {
    companion object {
        val EMPTY = UserInfoState(matchedUser = null, isLoading = false)
    }
}
