/*
 * Wraps one Sexuality, held as sexualityInfo, in a DealBreakAction data value.
 */
package app.deals

import app.dating.Sexuality

data class OnSexualitySelected(val sexualityInfo: Sexuality) : DealBreakAction()
