/*
 * Shared zero-argument callback that does nothing and returns Unit when invoked.
 */
package app.ui.actions2

import kotlin.jvm.internal.Lambda

object NoOpAction8 : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        // no-op
    }
}
