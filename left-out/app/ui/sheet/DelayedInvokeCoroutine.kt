package app.ui.sheet

import app.ui.layout.p3

/**
 * Coroutine helper that suspends on [delayer] and then invokes the callback.
 */
suspend fun runDelayedInvoke(
    delayer: p3,
    action: () -> Unit,
) {
    // The callback runs only after this returns; a throw here skips it.
    delayer.b()
    action()
}
