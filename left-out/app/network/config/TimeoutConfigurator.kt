/*
 * Acts as a one-argument callback that either passes the object and flag to r_2.f or, for any
 * nonzero variant, stores one duration into the b, a and c fields of a b1_2.
 */
package app.network.config

import t2.r_2
import t2.u_2
import yr.b1_2

class TimeoutConfigurator(
    private val isShortTimeout: Boolean,
    private val variant: Int
) : (Any) -> Unit {
    override fun invoke(obj: Any) {
        when (variant) {
            0 -> r_2.f(obj as u_2, isShortTimeout)
            else -> {
                val config = obj as b1_2
                // A true flag gives 10000 and false gives 30000, both as Long.
                val timeoutDuration = if (isShortTimeout) 10000L else 30000L
                // Each value is validated before it is stored
                b1_2.a(timeoutDuration)
                config.b = timeoutDuration
                b1_2.a(timeoutDuration)
                config.a = timeoutDuration
                b1_2.a(timeoutDuration)
                config.c = timeoutDuration
            }
        }
    }
}
