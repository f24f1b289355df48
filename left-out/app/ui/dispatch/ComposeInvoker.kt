/*
 * Wraps one of two toggle composables, ToggleButton or ToggleSelector, as a two-argument function
 * that renders it again with the flag, callback, changed and defaults captured at construction.
 * The untyped invoke unboxes the composer and int and delegates to the typed invoke, which casts
 * callback to the function arity each renderer needs.
 */
package app.ui.dispatch

import flags.ChangedFlags
import functions.Callback
import kotlin.jvm.internal.Lambda
import runtime.ComposeContext
import selectors.ToggleSelector
import toggles.ToggleButton

// Restart lambda for two composables; [variant] selects which one is called again.
class ComposeInvoker : Lambda<Any?>, Function2<Any?, Any?, Any?> {
    val variant: Int
    val flag: Boolean
    val callback: Callback
    val changed: Int
    val defaults: Int

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (variant) {
            0 -> {
                invoke(p1 as ComposeContext, (p2 as Number).toInt())
                return Unit
            }
            else -> {
                invoke(p1 as ComposeContext, (p2 as Number).toInt())
                return Unit
            }
        }
    }

    fun invoke(composer: ComposeContext, changedFlags: Int) {
        val variant = this.variant
        val flag = this.flag
        val defaults = this.defaults
        val changed = this.changed
        val callback = this.callback
        when (variant) {
            0 -> {
                // The changedFlags argument isn't read; the stored changed value with its lowest
                // bit set is passed instead, and for the selector it goes through
                // ChangedFlags.update first.
                ToggleButton.render(flag, callback as Function0<*>, composer, changed or 1, defaults)
                return
            }
            else -> {
                ToggleSelector.render(flag, callback as Function1<*, *>, composer, ChangedFlags.update(changed or 1), defaults)
                return
            }
        }
    }

    constructor(flag: Boolean, callback: Callback, changed: Int, defaults: Int, variant: Int) : super(2) {
        this.variant = variant
        this.flag = flag
        this.callback = callback
        this.changed = changed
        this.defaults = defaults
    }
}
