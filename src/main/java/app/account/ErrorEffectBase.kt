package app.account

/** The user repository as some onboarding use cases type it (they cast it to the implementation). */
interface ErrorEffectBase
