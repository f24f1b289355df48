/*
 * Stateless shared callback taking no arguments; invoking it does nothing at all.
 */
package app.ui.actions2

import kotlin.jvm.internal.Lambda

object NoOpAction7 : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        // no-op
    }
}
