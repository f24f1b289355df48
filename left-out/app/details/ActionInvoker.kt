/*
 * Wraps an effect sink as a no-argument callback that dispatches ProfileBrowsingTabKey to it when
 * invoked, whatever the kind value.
 */
package app.details

import app.effects.EffectSink
import app.paywall.ProfileBrowsingTabKey

class ActionInvoker(val target: EffectSink, val kind: Int) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> {
                val tabKey = ProfileBrowsingTabKey
                target.dispatch(tabKey)
            }
            1 -> {
                val tabKey = ProfileBrowsingTabKey
                target.dispatch(tabKey)
            }
            else -> {
                val tabKey = ProfileBrowsingTabKey
                target.dispatch(tabKey)
            }
        }
    }
}
