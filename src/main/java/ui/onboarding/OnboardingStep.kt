package ui.onboarding

/** The onboarding screens, in the order they are shown. */
enum class OnboardingStep {
    EnterPhoneNumber, VerifyPhoneNumber, EnterName, EnterBirthday, SelectGender, SelectSexuality,
    EnterLookingDetails, SetDesires, AddPhotos, SetLocation, InvitePartner
}
