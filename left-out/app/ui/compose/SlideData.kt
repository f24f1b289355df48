/*
 * Pairs an Int-to-Int offset function with the animation spec for a slide, and toString prints
 * them under the name Slide.
 */
package app.ui.compose

import app.chat.AnimationSpec
import kotlin.jvm.functions.Function1

data class SlideData(
    val slideOffset: Function1<Int, Int>,
    val animationSpec: AnimationSpec
) {
    override fun toString(): String = "Slide(slideOffset=$slideOffset, animationSpec=$animationSpec)"
}
