/*
 * Holds one item's text plus independent colored and bold flags.
 */
package app.ui.feature

data class FeatureItemStyle(
    val text: String,
    val isColored: Boolean,
    val isBold: Boolean
)
