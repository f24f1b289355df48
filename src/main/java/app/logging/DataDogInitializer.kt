package app.logging

/** Ties monitoring (Datadog) data to the signed-in user. */
interface DataDogInitializer {
    fun setUserId(userId: String)

    /** Detaches the signed-out user from monitoring data. */
    fun handleLogout()
}
