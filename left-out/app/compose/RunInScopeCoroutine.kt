/*
 * Runs a LaunchCoroutine built from the gesture scope and owner inside coroutineScope, so invoke
 * suspends until everything it starts has finished.
 */
package app.compose

import app.input.GestureScope
import app.ui.content.DragObserver
import app.ui.content.LaunchCoroutine
import kotlinx.coroutines.coroutineScope

internal class RunInScopeCoroutine(
    private val owner: DragObserver
) : suspend (GestureScope) -> Unit {

    override suspend fun invoke(scope: GestureScope) {
        val p = owner
        coroutineScope(LaunchCoroutine(scope, p))
    }
}
