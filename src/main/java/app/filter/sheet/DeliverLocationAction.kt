/*
 * On each call, passes the current text of valueState to callback. Every ruse value takes this
 * same path.
 */
package app.filter.sheet

import androidx.compose.runtime.MutableState

class DeliverLocationAction(private val callback: (String) -> Unit, private val valueState: MutableState<String>, private val ruse: Int) : () -> Unit {
    override fun invoke() {
        when (ruse) {
            0 -> { callback(valueState.value) }
            1 -> { callback(valueState.value) }
            else -> { callback(valueState.value) }
        }
    }
}
