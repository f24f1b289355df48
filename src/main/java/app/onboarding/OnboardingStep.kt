package app.onboarding

/** The first profile part a signed-in account still lacks, or COMPLETED when none is missing. */
enum class OnboardingStep { NAME, BIRTHDAY, GENDER, SEXUALITY, LOOKING_DETAILS, DESIRES, PHOTOS, LOCATION, COMPLETED }
