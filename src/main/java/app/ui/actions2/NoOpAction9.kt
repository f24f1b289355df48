/*
 * Singleton no-argument callback that ignores each call and returns Unit.
 */
package app.ui.actions2

import kotlin.jvm.internal.Lambda

object NoOpAction9 : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        // no-op
    }
}
