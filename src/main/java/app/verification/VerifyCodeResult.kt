package app.verification

/** What a verified code leads to: the first missing onboarding step, or the finished account. */
enum class VerifyCodeResult {
    NameNeeded, BirthdayNeeded, GenderNeeded, SexualityNeeded, LookingDetailsNeeded, DesiresNeeded,
    PhotosNeeded, LocationNeeded, Completed
}
