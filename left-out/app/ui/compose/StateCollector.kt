/*
 * Handles values emitted by a flow in one of three ways chosen by type, reading the three generic
 * fields differently for each type. Type 0 writes a Boolean into a produced state. Type 1 keeps a
 * list of active interactions and starts a state-layer job for the newest one. Any other type
 * turns report effects into a message, a finish callback or an activity launch.
 */
package app.ui.compose

import activity.ResultLauncher
import android.content.Context
import interaction.CancelInteraction
import interaction.FocusInteraction
import interaction.HoverEnterInteraction
import interaction.HoverExitInteraction
import interaction.Interaction
import interaction.PressInteraction
import interaction.ReleaseInteraction
import interaction.UnfocusInteraction
import intents.ReportIntents
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import material.StateLayer
import material.StateLayerInteractionJob
import messages.Messages
import report.Finished
import report.NoAction
import report.OpenReport
import report.ReportEffect
import report.ShowMessage
import reportui.ReportCallbacks
import runtime.ProducedState
import androidx.compose.runtime.State
import app.chat.Transition

class StateCollector(
    val state: Any?,
    val insets: Any?,
    val platform: Any?,
    val type: Int,
) : FlowCollector<Any?> {
    /**
     * The casts in each branch assume the field types that the creator paired with type; a
     * mismatch throws ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (type) {
            0 -> {
                val visible = value as Boolean
                val produced = state as ProducedState
                // A false emission writes false without calling the predicate. A true emission
                // writes whatever the predicate returns for the current and target state.
                val result = if (visible) {
                    val predicate = (platform as State).value as Function2<Any?, Any?, Any?>
                    val transition = insets as Transition
                    predicate.invoke(transition.currentState, transition.targetState) as Boolean
                } else {
                    false
                }
                produced.value = result
            }

            1 -> {
                val event = value as Interaction?
                val list = state as MutableList<Any?>

                // Start events are added, and end events remove the start event they carry, so a
                // release drops its press. Any other event, or null, leaves the list unchanged.
                when (event) {
                    is HoverEnterInteraction -> list.add(event)
                    is HoverExitInteraction -> list.remove(event.enter)
                    is FocusInteraction -> list.add(event)
                    is UnfocusInteraction -> list.remove(event.focus)
                    is PressInteraction -> list.add(event)
                    is ReleaseInteraction -> list.remove(event.press)
                    is CancelInteraction -> list.remove(event.press)
                }

                // The newest interaction still in the list, or null when none remain, drives the
                // job. A job is launched on every emission, even when the list did not change.
                val last = list.lastOrNull() as Interaction?

                (insets as CoroutineScope).launch(
                    block = StateLayerInteractionJob(platform as StateLayer, last, null)
                )
            }

            else -> {
                // Null or unrecognised effects fall through to the empty else branch.
                when (val effect = value as ReportEffect?) {
                    is ShowMessage -> {
                        Messages.show(state as Context, effect.message)
                    }

                    is Finished -> {
                        (insets as ReportCallbacks).onFinished.invoke()
                    }

                    is NoAction -> {}

                    is OpenReport -> {
                        val context = state as Context
                        val intent = ReportIntents.newIntent(context, effect.first, effect.second)
                        (platform as ResultLauncher).launch(intent)
                    }

                    else -> {}
                }
            }
        }
    }
}
