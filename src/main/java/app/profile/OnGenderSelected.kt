/*
 * Holds one GenderInfo as a ViewState value; equality compares that field.
 */
package app.profile

import app.dating.GenderInfo

data class OnGenderSelected(val genderInfo: GenderInfo) : ViewState()
