package app.auth

import api.EventRelay

/** Sign-in analytics: each step of requesting a code ("next button tapped", "authentication success", ...). */
class AuthenticationTracker(private val eventRelay: EventRelay) {
    fun track(step: String) {
        eventRelay.send("authentication", mapOf("step" to step))
    }
}
