/*
 * Runs a request through the encoder's image loader inside a coroutine scope and wraps the outcome
 * as a SuccessState or ErrorState.
 */
package image.state

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

internal suspend fun ImageEncoder.imageRequest(request: mc.k_2): ImageState {
    val imageLoader = this.imageLoaderState.value as bc.g_2
    val associator = mc.k_2.a(request)
    // Settings the request leaves undefined are filled in on the builder before it is built.
    associator.d = PainterTarget(this)
    associator.b()
    val defined = request.L
    if (defined.b == null) {
        associator.K = PainterTarget(this)
        associator.b()
    }
    if (defined.c == null) {
        // Either wf.b_2.i or wf.b_2.k selects FIT; any other contentScale selects FILL.
        associator.L =
            if (this.contentScale == wf.b_2.i || this.contentScale == wf.b_2.k) nc.g_2.FIT else nc.g_2.FILL
    }
    if (defined.i != nc.d_2.EXACT) {
        associator.j = nc.d_2.INEXACT
    }
    val built = associator.a()
    val loader = imageLoader as bc.n_2
    @Suppress("UNCHECKED_CAST")
    val result = coroutineScope(
        bc.j_2(loader, built, null) as suspend CoroutineScope.() -> mc.l_2
    )
    val map = when (result) {
        is mc.r_2 -> SuccessState(toPainter(result.a), result)
        is mc.f_2 -> ErrorState(result.a()?.let { toPainter(it) }, result)
        else -> throw NoWhenBranchMatchedException()
    }
    return map
}
