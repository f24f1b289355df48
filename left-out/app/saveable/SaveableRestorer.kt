/*
 * Restore-side callback whose mode picks the behaviour. Mode 0 rebuilds a state from a saved one,
 * and any other mode checks a value against the target's validator.
 */
package app.saveable

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SnapshotMutationPolicy
import r1.r_2
import app.compose.util.f_2

class SaveableRestorer(
    private val target: Any?,
    private val mode: Int,
) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        when (mode) {
            0 -> {
                val state = arg as MutableState<Any?>
                // require throws IllegalArgumentException for any other state type.
                require(state is r_2<*>)
                // A null saved value stays null and skips the codec.
                val restored = if (state.value != null) {
                    (target as ValueCodec<Any?>).handle(state.value!!)
                } else {
                    null
                }
                return f_2.P(restored, (state as r_2<*>).e() as SnapshotMutationPolicy<Any?>)
            }
            else -> {
                val validator = (target as ValidatorHolder).validator
                // With no validator set, every value is accepted and the result is true.
                return validator?.validate(arg) ?: true
            }
        }
    }
}
