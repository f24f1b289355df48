package app.data

import app.dating.User

/** The signed-in user kept in memory next to its stored copy. */
class UserMemoryDataSource {
    @Volatile
    var user: User? = null

    var currentUser: User?
        get() = user
        set(value) { user = value }
}
