/*
 * Carries dating compositions together with a deal-breaker flag that defaults to false.
 */
package app.onboarding

import app.dating.DatingComposition

data class UpdateDatingCompositionsParameters(
    val datingCompositions: List<DatingComposition>,
    val isDealBreaker: Boolean = false
)
