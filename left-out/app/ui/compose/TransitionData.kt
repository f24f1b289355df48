/*
 * Holds the optional fade, slide, size-change and scale settings of one transition, along with a
 * hold flag and an effects map, each defaulting to absent, false or empty.
 */
package app.ui.compose

import app.collection.MapUtils

data class TransitionData(
    val fade: FadeParams? = null,
    val slide: SlideData? = null,
    val changeSize: ChangeSizeParams? = null,
    val scale: ScaleParams? = null,
    val hold: Boolean = false,
    val effectsMap: Map<Any?, Any?> = MapUtils.emptyMap()
)
