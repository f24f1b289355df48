/*
 * Shared function object that returns its argument unchanged, including null.
 */
package app.ui.compose

import kotlin.jvm.internal.Lambda

class IdentityFunction : Lambda<Any?>(1), (Any?) -> Any? {

    override fun invoke(value: Any?): Any? = value

    companion object {
        @JvmField
        val INSTANCE = IdentityFunction()
    }
}
