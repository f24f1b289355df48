package app.startup

/** Records non-fatal errors (with the user they happened to) for the crash-reporting service. */
interface ErrorTracker {
    fun recordError(error: Throwable, alertDevelopers: Boolean)

    fun setUserId(userId: String)
}
