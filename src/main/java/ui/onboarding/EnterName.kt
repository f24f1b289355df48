/*
 * Holds an entered name with a validity flag supplied by the caller.
 */
package ui.onboarding

data class EnterName(
    val name: String,
    val isValid: Boolean,
)
