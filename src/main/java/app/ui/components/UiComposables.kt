package app.ui.components

import java.util.Locale

/**
 * UI helpers shared by the filter and search screens.
 */
object UiComposables {

    /**
     * The largest search or like-filter distance for the default locale: 100 in the US and GB,
     * where distances are shown in miles, and 160 (the same reach in kilometres) elsewhere.
     */
    @JvmStatic
    fun distanceLimitForLocale(): Int = when (Locale.getDefault().country) {
        "US", "GB" -> 100
        else -> 160
    }
}
