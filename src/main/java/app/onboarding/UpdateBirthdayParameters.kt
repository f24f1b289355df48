/*
 * Holds the one calendar date given when a birthday is updated.
 */
package app.onboarding

import kotlinx.datetime.LocalDate

data class UpdateBirthdayParameters(
    val date: LocalDate,
)
