/*
 * Shared zero-argument callback whose invoke does nothing and returns Unit.
 */
package app.ui.actions2

import kotlin.jvm.internal.Lambda

object NoOpAction2 : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        // no-op
    }
}
