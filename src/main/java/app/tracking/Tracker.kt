package app.tracking

/** An ad pixel (attribution) that hears about finished sign-ups and log-ins. */
interface Tracker {
    fun trackCompleteRegistration()

    fun trackLogin()
}
