/*
 * Save-side callback with two modes. Mode 0 runs a list-producing saver and checks each non-null
 * item against the holder's validator. Other modes save a state's value through a codec and pair
 * the result with the state's SnapshotMutationPolicy.
 */
package app.saveable

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SnapshotMutationPolicy
import r1.r_2
import app.compose.util.f_2

class SaveableSaver(
    private val target: Any?,
    private val mode: Int,
) : (SaveableStateHolder, Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        holder: SaveableStateHolder,
        value: Any?,
    ): Any? {
        when (mode) {
            0 -> {
                val save = target as (SaveableStateHolder, Any?) -> List<Any?>
                val list: List<Any?> = save(holder, value)
                // Null items are never validated, and a single rejected item aborts the whole
                // save.
                for (i in list) {
                    if (i != null) {
                        val validator = holder.validator
                        if (validator != null && !validator.validate(i)) {
                            throw IllegalArgumentException("item can't be saved")
                        }
                    }
                }
                // An empty list is saved as null so nothing is stored; otherwise a new ArrayList
                // copy is returned, e.g. [a, null] becomes a fresh two-item ArrayList.
                return list.takeIf {
                    it.isNotEmpty()
                }?.let {
                    ArrayList(it)
                }
            }
            else -> {
                val state = value as MutableState<Any?>
                // Any other MutableState type fails here with the message below.
                require(state is r_2<*>) {
                    "If you use a custom MutableState implementation you have to write a custom Saver and pass it as a saver param to rememberSaveable()"
                }
                val saved = (target as ValueCodec<Any?>).save(
                    scope = holder,
                    value = state.value,
                )
                // A null codec result means nothing is saved, so the whole entry is null instead
                // of a pair.
                return if (saved != null) {
                    f_2.P(saved, (state as r_2<*>).e() as SnapshotMutationPolicy<Any?>)
                } else {
                    null
                }
            }
        }
    }
}
