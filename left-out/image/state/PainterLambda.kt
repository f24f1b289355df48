/*
 * Function object that passes its stored arguments and the invoking composer to
 * ComposeHelpers.renderImageContent.
 */
package image.state

import app.compose.util.ComposeHelpers

internal class PainterLambda(
    val modifier: t1.m_2,
    val state: ImageEncoder,
    val contentDescription: String?,
    val alignment: t1.c_2,
    val contentScale: m2.i_2,
    val alpha: Float,
    val colorFilter: z1.k_2?,
    val useFadeIn: Boolean,
    val changedFlags: Int
) : Function2<h1.j_2, Int, Unit> {
    override fun invoke(composer: h1.j_2, distance: Int) {
        // The Int argument is ignored. changedFlags gets its lowest bit set before going through
        // pf.h_2.t.
        return ComposeHelpers.renderImageContent(
            modifier, state, contentDescription, alignment, contentScale, alpha, colorFilter, useFadeIn, composer, pf.h_2.t(changedFlags or 0x1)
        )
    }
}
