package onboarding

/** Where the welcome screen lands: InitialStep until the onboarding check runs, ResetStep for a new user. */
interface LandingScreen

abstract class ContentState : LandingScreen
