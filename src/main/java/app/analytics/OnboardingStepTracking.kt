package app.analytics

import ui.onboarding.OnboardingStep

/** The name an onboarding step is tracked under ("enter_phone_number", "set_desires", ...). */
fun OnboardingStep.toOnboardingStep(): String =
    name.replace(Regex("([a-z])([A-Z])"), "$1_$2").lowercase()
