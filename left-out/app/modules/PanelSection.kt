/*
 * Composes a themed dialog panel with rounded corners that stays shown until it is dismissed.
 * Panel first builds a dirty mask from the changed and defaults bits, and skips all work if
 * nothing changed. Otherwise it fills in defaults, remembers a visibility state and a dismiss
 * callback, and passes them to DialogComposables.basicDialog. Closing the dialog hides the panel
 * first and then calls onDismiss. After that, later compositions emit no dialog.
 */
package app.modules

import androidx.compose.foundation.background
import compose.runtime.MutableValue
import compose.runtime.UiComposer
import compose.runtime.UiComposerImpl
import defaults.ComposerDefaults
import dialog.DialogComposables
import app.compose.util.ComposeHelpers
import shape.ShapeUtils
import so.nymph.shared.resources.ThemeColors
import theme.PanelColor
import ui.unit.EmptyModifier
import window.DialogOptions
import window.DialogRestartLambda

object PanelSection {
    const val cornerRadius: Float = 28f

    @JvmStatic
    fun Panel(
        changed: Int,
        defaults: Int,
        composer: UiComposer?,
        properties: DialogOptions?,
        onDismiss: Function0<Unit>?,
        content: Function2<UiComposer, Int, Unit>
    ) {
        val composerImpl = composer as UiComposerImpl
        composerImpl.startRestartGroup(-704029334)

        // Per-parameter bits: defaulted, changed or unchanged since the last composition.
        var dirty: Int
        // Each parameter has a 3-bit slot: content uses 0xe, properties 0x70 and onDismiss 0x380.
        // Within a slot, 4 means changed and 2 means unchanged, and a defaulted parameter gets 6.
        if ((defaults and 1) != 0) {
            dirty = changed or 6
        } else if ((changed and 0xe) == 0) {
            dirty = (if (composerImpl.changedInstance(content)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        val propertiesDefault = defaults and 2
        var dialogProperties = properties
        if (propertiesDefault != 0) {
            dirty = dirty or 0x30
        } else if ((changed and 0x70) == 0) {
            dirty = dirty or (if (composerImpl.changed(properties)) 32 else 16)
        }
        val onDismissDefault = defaults and 4
        var dismissAction = onDismiss
        if (onDismissDefault != 0) {
            dirty = dirty or 0x180
        } else if ((changed and 0x380) == 0) {
            dirty = dirty or (if (composerImpl.changedInstance(onDismiss)) 256 else 128)
        }

        // 146 is 2 + 16 + 128, the unchanged bit of all three slots. Work is skipped only when no
        // argument changed and the composer allows skipping; defaulted slots also pass this check.
        if ((dirty and 0x2db) == 146 && composerImpl.skipping) {
            composerImpl.skipToGroupEnd()
        } else {
            if (propertiesDefault != 0) {
                dialogProperties = DialogOptions()
            }
            if (onDismissDefault != 0) {
                dismissAction = NoOpAction2
            }

            composerImpl.startReplaceableGroup(-110896052)
            var remembered = composerImpl.rememberedValue()
            val empty = ComposerDefaults.EMPTY
            // The visibility state is created once, starting as true, and is reused on later
            // compositions.
            if (remembered === empty) {
                remembered = ComposeHelpers.stateOf(true)
                composerImpl.updateRememberedValue(remembered)
            }
            @Suppress("UNCHECKED_CAST")
            val show = remembered as MutableValue<Boolean>
            composerImpl.end(false)

            // A hidden panel draws nothing, but it still registers its restart block so that it
            // can recompose.
            if (!show.getValue()) {
                composerImpl.endRestartGroup()?.block =
                    DialogRestartLambda(content, dialogProperties, dismissAction, changed, defaults, 1)
                return
            }

            val modifier = EmptyModifier
            composerImpl.startReplaceableGroup(-726526393)
            val color = PanelColor.color(ThemeColors.panel, composerImpl)
            composerImpl.end(false)
            val panelModifier = modifier.background(color, ShapeUtils.rounded(cornerRadius))

            composerImpl.startReplaceableGroup(-110895778)
            val dismissChanged = (dirty and 0x380) == 256
            var dismiss = composerImpl.rememberedValue()
            // The callback is rebuilt on first composition, or when onDismiss was reported changed
            // (256). Label 0 makes it set show to false before calling dismissAction.
            if (dismissChanged || dismiss === empty) {
                dismiss = ResetAndInvokeLambda(show, dismissAction!!, 0)
                composerImpl.updateRememberedValue(dismiss)
            }
            @Suppress("UNCHECKED_CAST")
            val onClose = dismiss as Function0<Unit>
            composerImpl.end(false)

            // The third and fourth argument slots of basicDialog get the flags moved there:
            // properties from 0x70 to 0x380, and content from 0xe to 0x1c00.
            DialogComposables.basicDialog(
                onClose,
                panelModifier,
                dialogProperties,
                content,
                composerImpl,
                (dirty shl 3 and 0x380) or (dirty shl 9 and 0x1c00),
                0
            )
        }
        // The restart block captures the original arguments, so recomposition can call Panel
        // again.
        composerImpl.endRestartGroup()?.block =
            DialogRestartLambda(content, dialogProperties, dismissAction, changed, defaults, 2)
    }
}
