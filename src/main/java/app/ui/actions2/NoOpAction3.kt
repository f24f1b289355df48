/*
 * Singleton no-argument callback that ignores each call, returning Unit only.
 */
package app.ui.actions2

import kotlin.jvm.internal.Lambda

object NoOpAction3 : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        // no-op
    }
}
