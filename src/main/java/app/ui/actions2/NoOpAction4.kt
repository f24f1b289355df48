/*
 * Stateless zero-argument callback; calling invoke has no effect besides returning Unit.
 */
package app.ui.actions2

import kotlin.jvm.internal.Lambda

object NoOpAction4 : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        // no-op
    }
}
