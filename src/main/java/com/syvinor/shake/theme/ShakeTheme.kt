package com.syvinor.shake.theme

/**
 * The app's look for the Shake screens (ReportConfiguration.theme). Each entry is a resource id,
 * or an explicit value (`...Value`) that wins over it; fonts as asset paths. Unset entries take the
 * SDK's defaults (ShakeThemeLoader).
 */
class ShakeTheme {
    var accentColor: Int = 0
    var accentColorValue: Int? = null
    var accentTextColor: Int = 0
    var accentTextColorValue: Int? = null
    var backgroundColor: Int = 0
    var backgroundColorValue: Int? = null
    var secondaryBackgroundColor: Int = 0
    var secondaryBackgroundColorValue: Int? = null
    var textColor: Int = 0
    var textColorValue: Int? = null
    var secondaryTextColor: Int = 0
    var secondaryTextColorValue: Int? = null
    var outlineColor: Int = 0
    var outlineColorValue: Int? = null
    var borderRadius: Int = 0
    var borderRadiusValue: Float? = null
    var elevation: Int = 0
    var elevationValue: Float? = null
    var fontFamilyBold: Int = 0
    var fontFamilyBoldValue: String? = null
    var fontFamilyMedium: Int = 0
    var fontFamilyMediumValue: String? = null
}
