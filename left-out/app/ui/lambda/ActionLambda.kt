/*
 * Adapts a one-argument action into a two-argument function whose behavior a fixed mode picks: a
 * grid span, a SettingSource, an icon button in a Compose group, or forwarding text. Each mode
 * casts its arguments to the types it expects, so mismatched arguments throw ClassCastException.
 */
package app.ui.lambda

import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import config.SettingSource
import icons.IconContents
import material.IconButtons
import node.CallbackLambda
import remember.RememberedValues

/**
 * Two-argument lambda wrapping a one-argument [action]; [mode] selects how
 * the arguments are passed on.
 */
class ActionLambda(
    private val action: (Any?) -> Any?,
    private val mode: Int
) : (Any?, Any?) -> Any? {
    override fun invoke(a1: Any?, a2: Any?): Any? {
        return when (mode) {
            0 -> {
                val scope = a1 as GridItemSpanScope
                (a2 as Number).toInt()
                val span = (action.invoke(scope) as GridItemSpan).packedValue
                GridItemSpan(span)
            }
            1 -> {
                val sysProp = a1 as String
                val envVar = a2 as String
                SettingSource(action, sysProp, envVar, null)
            }
            2 -> {
                val composer = a1 as Composer
                // Masked change bits equal to 2 mean no parameter changed, so a skipping composer
                // keeps its previous output.
                if (((a2 as Number).toInt() and 0xb) == 2 && (composer as ComposerImpl).skipping) {
                    (composer as ComposerImpl).skipToGroupEnd()
                } else {
                    val impl = composer as ComposerImpl
                    impl.startReplaceableGroup(1864041749)
                    val actionChanged = impl.changed(action)
                    var onClick = impl.rememberedValue()
                    // Reuse the remembered click callback unless the action changed
                    if (actionChanged || onClick === RememberedValues.empty) {
                        onClick = CallbackLambda(action, 2)
                        impl.updateRememberedValue(onClick)
                    }
                    val click = onClick as Function0<*>
                    // Closes the replaceable group opened above, keeping group starts and ends
                    // balanced before the button is emitted.
                    impl.end(false)
                    IconButtons.iconButton(click, null, false, null, IconContents.content, impl, 24576, 14)
                }
                Unit
            }
            else -> {
                val text = a1 as String
                // The Boolean is cast but ignored; only the text is passed on.
                a2 as Boolean
                action.invoke(text)
                Unit
            }
        }
    }
}
