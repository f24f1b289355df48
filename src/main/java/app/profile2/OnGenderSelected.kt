package app.profile2

import app.dating.GenderInfo

/**
 * View state carrying the chosen gender info.
 */
data class OnGenderSelected(val genderInfo: GenderInfo) : ViewState()
