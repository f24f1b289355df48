/*
 * Pushes a new text field value to the input method, but only when this updater is the current
 * session. It stores the value in the shared state and in every live connection, and clears the
 * cursor anchor inputs so they must be supplied again. It then either updates the selection,
 * restarts input, or refreshes the extracted text and selection of each active connection.
 */
package text.input

import com.bumptech.glide.SharedHelpers
import text.TextRange

class InputSessionUpdater(
    private val sessionHolder: CollectionEventSource,
    private val callbacks: DialogItem,
) {
    fun notifyStateChanged(
        old: InputEvent?,
        new: InputEvent,
    ) {
        // Calls from an updater that is no longer the holder's current session are ignored.
        if (sessionHolder.currentSession.get() != this) return

        val state = callbacks as BroadcastFeedScope
        // The new value is compared with the previously stored value, so this must run before
        // textFieldValue is overwritten.
        val needRestartInput =
            !TextRange.equalsState(state.textFieldValue.selection, new.selection) ||
                state.textFieldValue.composition != new.composition
        state.textFieldValue = new

        state.connections.forEach {
            it.get()?.run { textFieldValue = new }
        }

        val updater = state.cursorAnchorInfoUpdater
        // Until new layout inputs are set, sendCursorAnchorInfo would throw on its !! reads.
        synchronized(updater.lock) {
            updater.textFieldValue = null
            updater.offsetMapping = null
            updater.textLayoutResult = null
            updater.matrixCallback = {}
            updater.visibleBounds = null
            updater.cursorRect = null
        }

        // There are three cases. Equal values resend only the selection, and only when the
        // selection or composition differs from the stored value. Changed text, or an unchanged
        // selection with a different composition, restarts input. Anything else updates each
        // active connection, for example when old is null or the cursor in "ab" moves from 2 to 1.
        if (old == new) {
            if (needRestartInput) {
                val p = state.inputMethodController as LikesActionBase
                p.inputMethodManager.updateSelection(
                    p.view,
                    TextRange.start(new.selection),
                    TextRange.end(new.selection),
                    state.textFieldValue.composition?.let { TextRange.start(it.packedValue) } ?: -1,
                    state.textFieldValue.composition?.let { TextRange.end(it.packedValue) } ?: -1,
                )
            }
        } else if (
            old != null &&
            (
                old.annotatedString.text != new.annotatedString.text ||
                    (
                        TextRange.equalsState(old.selection, new.selection) &&
                            old.composition != new.composition
                    )
            )
        ) {
            val p = state.inputMethodController as LikesActionBase
            p.inputMethodManager.restartInput(p.view)
        } else {
            state.connections.forEach {
                val baseFragment = it.get()
                if (baseFragment != null) {
                    val r = baseFragment.isActive
                    if (r) {            // synchronize the connection's state with the input system

                        baseFragment.textFieldValue = new
                        // Extracted text goes only to connections that monitor it, tagged with
                        // that connection's own token.
                        if (baseFragment.isExtractedTextMonitored) {   // full ExtractedText refresh
                            val token = baseFragment.extractedTextToken
                            val extractedText = SharedHelpers.toExtractedText(new)
                            val p = state.inputMethodController as LikesActionBase
                            p.inputMethodManager.updateExtractedText(
                                p.view,
                                token,
                                extractedText,
                            )
                        }

                        // Selection and composition update

                        val p = state.inputMethodController as LikesActionBase
                        p.inputMethodManager.updateSelection(
                            p.view,
                            TextRange.start(new.selection),
                            TextRange.end(new.selection),
                            new.composition?.let { TextRange.start(it.packedValue) } ?: -1,
                            new.composition?.let { TextRange.end(it.packedValue) } ?: -1,
                        )
                    }
                }
            }
        }
    }
}
