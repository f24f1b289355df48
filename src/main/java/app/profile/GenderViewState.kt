/*
 * Immutable state with gender options, the selected and current gender, the user id and a loading
 * flag.
 */
package app.profile

import app.dating.GenderInfo

data class GenderViewState(
    val genders: List<GenderInfo>,
    val selectedGender: GenderInfo?,
    val userCurrentGenderInfo: GenderInfo?,
    val userId: String,
    val isLoading: Boolean
)
