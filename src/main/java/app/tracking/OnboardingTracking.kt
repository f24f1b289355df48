package app.tracking

import api.EventRelay
import app.onboarding.tracking.OnboardingTrackingEvent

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

    /**
     * One event of an onboarding step ("onboarding_<step>_<event>"), with the failure's class name
     * and message for ERROR_THROWN and the country calling code on the phone steps.
     */
    fun trackOnboardingActivity(
        step: String,
        event: OnboardingTrackingEvent,
        errorName: String? = null,
        errorMessage: String? = null,
        phoneCode: String? = null,
    ) {
        val values = mapOf("screen" to step, "action" to event.key, "error_name" to errorName, "error_message" to errorMessage, "phone_code" to phoneCode)
        eventRelay.send("onboarding_${step}_${event.key}", values.filterValues { it != null })
    }
}
