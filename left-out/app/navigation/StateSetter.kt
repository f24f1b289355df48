/*
 * Writes a fixed pair of values into two nullable boolean states, chosen by index. Every branch
 * passes false for first: through setFlag for indexes 0 and 1, o_2.g for 5, setBooleanState for 6
 * and 7, and direct assignment otherwise. Second gets true for indexes 1, 2, 4, 7, 9 and 10, null
 * for 5, and false for the rest.
 */
package app.navigation

import androidx.compose.runtime.MutableState
import app.ui.state.setBooleanState
import app.ui.util.setFlag
import kotlin.jvm.internal.o_2

class StateSetter(
    private val first: MutableState<Boolean?>,
    private val second: MutableState<Boolean?>,
    private val index: Int
) : Function0<Unit> {

    override fun invoke() {
        // Example: index 5 is the only branch that sets second to null. An index of 11 or a
        // negative index falls to the default branch and writes false to both states.
        when (index) {
            0 -> {
                setFlag(first, false)
                second.value = false
            }
            1 -> {
                setFlag(first, false)
                second.value = true
            }
            2 -> {
                first.value = false
                second.value = true
            }
            3 -> {
                first.value = false
                second.value = false
            }
            4 -> {
                first.value = false
                second.value = true
            }
            5 -> {
                o_2.g(first, false)
                second.value = null
            }
            6 -> {
                setBooleanState(first, false)
                second.value = false
            }
            7 -> {
                setBooleanState(first, false)
                second.value = true
            }
            8 -> {
                first.value = false
                second.value = false
            }
            9 -> {
                first.value = false
                second.value = true
            }
            10 -> {
                first.value = false
                second.value = true
            }
            else -> {
                first.value = false
                second.value = false
            }
        }
    }
}
