/*
 * Gives each tracked onboarding event a fixed key, its name in lower snake case. The three system
 * permission events share the system_permissions_ prefix.
 */
package app.onboarding.tracking

/** What happened on an onboarding step, as tracked. */
enum class OnboardingTrackingEvent(val key: String) {
    VIEW("view"),
    TYPING_STARTED("typing_started"),
    NEXT_ENABLED("next_enabled"),
    NEXT_TAPPED("next_tapped"),
    SELECT("select"),
    SYSTEM_PERMISSIONS_SHOWN("system_permissions_shown"),
    SYSTEM_PERMISSIONS_ACCEPTED("system_permissions_accepted"),
    SYSTEM_PERMISSIONS_DENIED("system_permissions_denied"),
    CONFIRMATION_SHOWN("confirmation_shown"),
    SHARE_TAPPED("share_tapped"),
    RESEND_TEXT_TAPPED("resend_text_tapped"),
    ERROR_THROWN("error_thrown"),
}
