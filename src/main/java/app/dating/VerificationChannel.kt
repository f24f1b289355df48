package app.dating

/** How the one-time sign-in code is delivered; NONE until the user or the country default picks one. */
enum class VerificationChannel { NONE, SMS, WHATSAPP }
