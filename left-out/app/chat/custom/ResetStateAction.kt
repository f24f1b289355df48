package app.chat.custom

import androidx.compose.runtime.MutableState

/**
 * Shows the report dialog again and clears the confirmation message.
 * [mode] selects which of the callbacks sharing this class the instance stands for.
 */
class ResetStateAction(
        val visibleState: MutableState<Boolean>,
        val confirmState: MutableState<Boolean>,
        val textState: MutableState<String>,
        val mode: Int
) : () -> Unit {

    /**
     * Every mode ends in the same state: dialog flag true, confirmation flag false, text empty.
     */
    override fun invoke() {
        when (mode) {
            0 -> {
                visibleState.value = true
                confirmState.value = false
                textState.value = ""
            }
            1 -> {
                // Only this branch writes the dialog flag through another call.
                kotlin.jvm.internal.o_2.g(visibleState, true)
                confirmState.value = false
                textState.value = ""
            }
            else -> {
                visibleState.value = true
                confirmState.value = false
                textState.value = ""
            }
        }
    }
}
