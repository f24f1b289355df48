/*
 * Data holder for scale animation settings; the data class supplies equality and hashing over all
 * three fields, and only toString is custom.
 */
package app.ui.compose

import androidx.compose.ui.graphics.TransformOrigin
import app.compose.AnimationSpec

internal data class ScaleParams(
    val scale: Float,
    val transformOrigin: TransformOrigin,
    val animationSpec: AnimationSpec<*>,
) {
    override fun toString(): String =
        "Scale(scale=$scale, transformOrigin=$transformOrigin, animationSpec=$animationSpec)"
}
