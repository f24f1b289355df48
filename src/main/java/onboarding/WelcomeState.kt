/*
 * Holds the landing screen, set to ResetStep when onboarding is unfinished.
 */
package onboarding

data class WelcomeState(
    val landingScreen: LandingScreen
)
