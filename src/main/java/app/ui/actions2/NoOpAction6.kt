/*
 * Singleton no-argument callback whose invoke returns Unit without any effect.
 */
package app.ui.actions2

import kotlin.jvm.internal.Lambda

object NoOpAction6 : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        // no-op
    }
}
