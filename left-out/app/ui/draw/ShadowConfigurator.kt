/*
 * Casts its argument to o0_2 and sets, in turn, the elevation scaled by the scope's a(), the
 * shape, the clip flag and both colors.
 */
package app.ui.draw

import app.graphics.o0_2
import app.graphics.r0_2

class ShadowConfigurator(
    private val elevation: Float,
    private val shape: r0_2,
    private val clip: Boolean,
    private val ambientColor: Long,
    private val spotColor: Long
) : (Any) -> Unit {
    override fun invoke(p1: Any) {
        val drawScope = p1 as o0_2
        drawScope.j(drawScope.a() * elevation)
        drawScope.k(shape)
        drawScope.d(clip)
        drawScope.c(ambientColor)
        drawScope.l(spotColor)
    }
}
