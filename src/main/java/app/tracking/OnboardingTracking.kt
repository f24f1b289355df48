package app.tracking

import api.EventRelay

enum class OnboardingScreen(val key: String) {
    SPLASH_SCREEN("splash_screen"),
}

enum class OnboardingAction(val key: String) {
    VIEW("view"),
    CLICK("click"),
}

/** Onboarding analytics: each event goes to the event relay as "onboarding_<screen>_<action>". */
class OnboardingTracking(private val eventRelay: EventRelay) {
    fun trackEvent(screen: OnboardingScreen, action: OnboardingAction) {
        eventRelay.send("onboarding_${screen.key}_${action.key}", mapOf("screen" to screen.key, "action" to action.key))
    }
}
