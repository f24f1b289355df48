package onboarding

/** What the welcome screen asks RegisterViewModel to do. */
interface BaseIntent

/** The sign-up button was pressed: registration starts with the phone number step. */
object HandlePhoneSubmitted : BaseIntent

/** Effects RegisterViewModel sends the welcome screen. */
sealed interface RegisterEffect

/** The user is signed in and onboarded: go to the main tabs. */
object OnboardingComplete : RegisterEffect

/** Start the onboarding flow. */
object StartRegistration : RegisterEffect
