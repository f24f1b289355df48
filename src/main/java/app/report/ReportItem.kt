/*
 * A report option's title and optional icon; null selects a positional default.
 */
package app.report

import androidx.annotation.DrawableRes

internal data class ReportItem(
    val title: String,
    @DrawableRes val imageRes: Int? = null,
)
