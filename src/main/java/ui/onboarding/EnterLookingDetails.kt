/*
 * Pairs all search options with the chosen ones; hasMatchingSizes, fixed at construction, compares
 * only their counts.
 */
package ui.onboarding

import app.dating.DatingComposition

data class EnterLookingDetails(
    val allSearchOptions: List<DatingComposition>,
    val lookingFor: List<DatingComposition>,
){
    val hasMatchingSizes = allSearchOptions.size == lookingFor.size
}
