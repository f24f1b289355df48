/*
 * Wraps the single sexuality value passed to the sexuality update use case.
 */
package app.onboarding

import app.dating.Sexuality

data class UpdateSexualityParameters(val sexuality: Sexuality)
