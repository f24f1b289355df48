package app.ui.sheet

import app.ui.layout.p3

/**
 * Coroutine helper that suspends on [delayer] and then performs the action.
 */
suspend fun runDelayedAction(
    delayer: p3,
    action: () -> Unit,
) {
    // The action runs only after this returns; a throw here skips it.
    delayer.b()
    action()
}
