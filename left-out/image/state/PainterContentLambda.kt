/*
 * Function object that stores the arguments for ComposeHelpers.renderAsyncImage and passes them
 * on, together with the composer it is invoked with.
 */
package image.state

import app.compose.util.ComposeHelpers

internal class PainterContentLambda(
    val owner: LikesActionBase,
    val contentDescription: String?,
    val modifier: t1.m_2,
    val onLoading: (LoadingState) -> Unit,
    val onSuccess: (SuccessState) -> Unit,
    val alignment: t1.c_2,
    val contentScale: m2.i_2,
    val alpha: Float,
    val colorFilter: z1.k_2?,
    val filterQuality: Int,
    val useFadeIn: Boolean,
    val changedFlags: Int,
    val defaultFlags: Int
) : Function2<h1.j_2, Int, Unit> {
    override fun invoke(composer: h1.j_2, distance: Int) {
        // The Int argument is ignored. changedFlags gets its lowest bit set, and both flag words
        // go through pf.h_2.t before the call.
        return ComposeHelpers.renderAsyncImage(
            owner, contentDescription, modifier, onLoading, onSuccess, alignment, contentScale, alpha, colorFilter, filterQuality, useFadeIn, composer, pf.h_2.t(changedFlags or 0x1), pf.h_2.t(defaultFlags)
        )
    }
}
