/*
 * Emits a press interaction at the given position and records that press in the shared interaction
 * data. When callback returns true, it first waits the standard tap-indication delay.
 */
package app.birthday

import androidx.compose.foundation.AbstractClickableNode
import androidx.compose.foundation.TapIndicationDelay
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.delay

class DelayedStateSetter(
    private val callback: () -> Boolean,
    private val delayMillis: Offset,
    private val sink: MutableInteractionSource,
    private val holder: AbstractClickableNode.InteractionData,
) {
    suspend fun run() {
        if (callback()) delay(TapIndicationDelay)
        // delayMillis is an Offset and is used here as the press position.
        val next = PressInteraction.Press(delayMillis)
        sink.emit(next)
        holder.pressInteraction = next
    }
}
