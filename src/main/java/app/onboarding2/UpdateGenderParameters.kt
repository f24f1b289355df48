package app.onboarding2

data class UpdateGenderParameters(val genderId: String)
