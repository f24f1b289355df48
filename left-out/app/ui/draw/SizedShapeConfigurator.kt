/*
 * Casts its argument to o0_2, scales width and height by the scope's a(), passes e an n_2 or null,
 * then sets the shape and clip flag.
 */
package app.ui.draw

import app.utils.x_2
import app.graphics.n_2
import app.graphics.o0_2
import app.graphics.r0_2

class SizedShapeConfigurator(
    private val width: Float,
    private val height: Float,
    private val effectMode: Int,
    private val clip: Boolean
) : (Any) -> Unit {
    private val shape: r0_2? = null

    override fun invoke(p1: Any) {
        val drawScope = p1 as o0_2
        val widthPx = width * drawScope.a()
        val heightPx = height * drawScope.a()
        // The effect is only set when both scaled values are positive
        drawScope.e(
            if (widthPx > 0 && heightPx > 0) {
                // For example, a width of 4 and a height of 0 with a() at 2.5 give 10 and 0, so e
                // receives null.
                n_2(widthPx, heightPx, effectMode)
            } else {
                null
            }
        )
        drawScope.k(shape ?: x_2.c)
        drawScope.d(clip)
    }
}
