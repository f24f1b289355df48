/*
 * Single shared zero-argument callback; invoking it does nothing and returns Unit.
 */
package app.navigation

import kotlin.jvm.internal.Lambda

object NoOpCallbackFive : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() { }
}
