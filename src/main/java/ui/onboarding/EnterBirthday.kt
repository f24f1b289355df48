/*
 * Holds birthday screen state; the defaults describe an empty entry with no dialog.
 */
package ui.onboarding

data class EnterBirthday(
    val birthDay: String = "",
    val age: Int? = null,
    val shouldShowAgeDialog: Boolean = false,
    val invalidField: BirthDateField? = null
)
