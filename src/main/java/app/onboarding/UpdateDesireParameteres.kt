/*
 * Holds desires as an untyped list, and SaveDesiresUseCase keeps only its Desire elements.
 */
package app.onboarding

data class UpdateDesireParameteres(val desires: List<*>)
