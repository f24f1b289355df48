package app.account

/** Ends the session: [requestLogout] tells the server first, [performLogout] clears the device. */
interface Logout {
    suspend fun performLogout()
    suspend fun requestLogout()
}
