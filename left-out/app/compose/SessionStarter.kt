/*
 * Casts the gesture scope to GestureNode, builds a TapCounter from that node's configuration, and
 * hands the node and a StateSyncCollector wrapping repository, counter and channel to R.
 */
package app.compose

import app.dispatch.TapCounter
import app.input.GestureNode
import app.input.GestureScope
import app.reporting.ErrorReporter
import app.ui.content.DragObserver

internal class SessionStarter(
    private val repository: BaseChannel,
    private val channel: DragObserver
) : suspend (GestureScope) -> Unit {

    override suspend fun invoke(scope: GestureScope) {
        // A scope that is not a GestureNode throws ClassCastException here.
        val e = scope as GestureNode
        val u = ErrorReporter.nodeOf(e)
        val arg0 = u.configuration
        val o1 = TapCounter(arg0)
        val x = StateSyncCollector(repository, o1, channel)
        io.ktor.utils.io.d0_2.R(e, x)
    }
}
