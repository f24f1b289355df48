/*
 * Holds the body of two unrelated composable callbacks in one class: each constructor fixes
 * variant and stores its arguments in shared Any-typed fields, which invoke casts back according
 * to variant. Variant 0 draws a two-row action sheet whose rows call closeSheet and then run a
 * follow-up callback. Variant 1 treats its argument as a Modifier and returns it with a click
 * handler that runs SupportEmailAction. invoke returns Unit for variant 0 and a Modifier for
 * variant 1, so callers must use the result to match.
 */
package app.ui.events

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.saveable.SupportEmailAction
import app.ui.compose.ComposeErrors
import app.ui.layout.SheetHandle
import images.UpdateVersion
import io.ktor.utils.io.d0_2
import kotlinx.coroutines.CoroutineScope
import palette.Palettes
import runtime.MutableStateHolder
import runtime.StateValueHolder
import so.nymph.shared.resources.IconResources
import so.nymph.shared.resources.StringKeys
import strings.StringResolver
import themelocals.LocalSpacing

/**
 * Renders the bottom sheet content (variant 0) or builds a clickable
 * modifier (variant 1), depending on the constructor used.
 */
class SheetContentLambda {
    val variant: Int
    val onDismiss: Function0<Unit>
    val strings: StringResolver
    /**
     * Field names don't match their contents: in variant 0, context holds the CoroutineScope and
     * text holds the SheetHandle, while in variant 1 they hold a Context and the subject String.
     */
    val context: Any
    val text: Any
    val style: Any
    val options: Any

    // Variant 0: sheet content with two actions
    constructor(
        strings: StringResolver,
        scope: CoroutineScope,
        state: SheetHandle,
        onAction: Function0<Unit>,
        onDone: Function0<Unit>,
        function0: Function0<Unit>,
    ) {
        this.variant = 0
        this.strings = strings
        this.context = scope
        this.text = state
        // onDismiss gets onAction here, and it is what closeSheet receives as its third argument.
        this.onDismiss = onAction
        this.style = onDone
        this.options = function0
    }

    // Variant 1: clickable modifier
    constructor(
        onAction: Function0<Unit>,
        context: Context,
        subject: String,
        bodyResolver: StringResolver,
        onDismiss: MutableStateHolder,
        state: StateValueHolder
    ) {
        this.variant = 1
        this.onDismiss = onAction
        this.context = context
        this.text = subject
        this.strings = bodyResolver
        this.style = onDismiss
        this.options = state
    }

    @Composable
    operator fun invoke(receiver: Any): Any {
        if (this.variant == 0) {
            // These casts work only because the variant 0 constructor stored exactly these types,
            // so mixing fields across variants throws ClassCastException.
            val scope = this.context as CoroutineScope
            val sheet = this.text as SheetHandle
            val onAction = this.onDismiss
            val onDone = this.style as Function0<Unit>
            val onOther = this.options as Function0<Unit>

            Column(modifier = Modifier.fillMaxWidth()) {
                // closeSheet is called before onDone, so its sheet handling starts first; the
                // second row follows the same order with onOther.
                ComposeErrors.ActionRow(
                    text = strings.getString(StringKeys.uploadPhoto),
                    icon = UpdateVersion.painterOf(IconResources.uploadPhotoIcon.image),
                    onClick = {
                        ComposeErrors.closeSheet(scope, sheet, onAction)
                        onDone()
                    },
                )
                val spacing = LocalSpacing.current
                // Separates the two rows, using a full-width modifier inset on both sides by the
                // theme's itemHorizontal spacing.
                d0_2.m(
                    Modifier.fillMaxWidth().padding(horizontal = spacing.itemHorizontal),
                    Palettes.colors().divider
                )
                ComposeErrors.ActionRow(
                    text = strings.getString(StringKeys.takePhoto),
                    icon = UpdateVersion.painterOf(IconResources.takePhotoIcon.image),
                    onClick = {
                        ComposeErrors.closeSheet(scope, sheet, onAction)
                        onOther()
                    },
                )
            }
            return Unit
        } else {
            // In this variant the receiver must be a Modifier, or the cast throws.
            val modifier: Modifier = receiver as Modifier
            // remember keeps one interaction source across recompositions instead of creating a
            // new one each time.
            val interactionSource = remember { MutableInteractionSource() }

            // A null indication means no press feedback is drawn; the click runs
            // SupportEmailAction built from the stored variant 1 values.
            return modifier.clickable(
                interactionSource,
                null,
                onClick = SupportEmailAction(
                    this.onDismiss,
                    this.context as Context,
                    this.text as String,
                    this.strings,
                    this.style as MutableStateHolder,
                    this.options as StateValueHolder
                )
            )
        }
    }
}
