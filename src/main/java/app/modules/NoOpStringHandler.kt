/*
 * String callback that ignores its argument; the companion exposes one shared instance.
 */
package app.modules

import kotlin.jvm.internal.Lambda

class NoOpStringHandler : Lambda<Unit>(1), Function1<String, Unit> {

    override fun invoke(p1: String) {
    }

    companion object {
        @JvmField
        val instance = NoOpStringHandler()
    }
}
