/*
 * Packs the arguments of one of six composable calls into a two-argument function of a Composer
 * and an Int, so the call can be run later. The kind picks which call runs, and the same stored
 * fields are cast to different types for each kind. Three public constructors fill the private
 * one, and the second of them fixes kind at 4. Fields such as changedBits and content hold
 * whatever value their kind expects, whatever their names suggest.
 */
package app.ui.layout

import androidx.compose.foundation.layout.a_2
import androidx.fragment.app.w0_2
import app.base.BaseFunction
import androidx.compose.runtime.Composer
import app.dialogs.DeleteConfirmDialog
import app.fields.TextFieldItem
import app.fragments.FragmentContainer
import app.modules.ModuleOutlineButtonConfig
import app.panels.ContentPanelStub
import app.ui.compose.Alignment
import app.ui.compose.Modifier
import app.ui.content.ComposeFunction3
import app.ui.shared.ModuleOutlineButton
import app.ui.shared.updateChangedFlags
import kotlin.jvm.internal.Lambda

class RenderLambda private constructor(
    private val callback: Int,
    private val enabled: Boolean,
    private val kind: Int,
    private val target: Any?,
    private val changedBits: Any?,
    private val defaultBits: Int,
    private val content: Any?) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    constructor(
        target: Any?,
        enabled: Boolean,
        content: BaseFunction,
        changedBits: Function0<*>,
        callback: Int,
        defaultBits: Int,
        kind: Int
    ) : this(callback, enabled, kind, target, changedBits, defaultBits, content)

    constructor(
        content: String,
        target: Modifier,
        enabled: Boolean,
        changedBits: Function0<*>,
        callback: Int,
        defaultBits: Int
    ) : this(callback, enabled, 4, target, changedBits, defaultBits, content)

    constructor(
        target: Modifier,
        content: Any?,
        enabled: Boolean,
        changedBits: Any?,
        callback: Int,
        defaultBits: Int,
        kind: Int
    ) : this(callback, enabled, kind, target, changedBits, defaultBits, content)

    /**
     * The arguments arrive untyped: p1 must be a Composer and p2 a Number, or the casts throw, and
     * the result is always Unit.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        invoke(p1 as Composer, (p2 as Number).toInt())
        return Unit
    }

    /**
     * The changed parameter is not read; instead, each branch passes updateChangedFlags(callback
     * or 1), so the lowest bit is always set in the value it hands on, and defaultBits is passed
     * through unchanged.
     */
    fun invoke(composer: Composer, changed: Int): Unit =
        when (kind) {
            // For kind 0, target is a Modifier, content an Alignment, and changedBits a
            // ComposeFunction3.
            0 -> a_2.a(
                target as Modifier,
                content as Alignment,
                enabled,
                changedBits as ComposeFunction3,
                composer, updateChangedFlags(callback or 1),
                defaultBits
            )
            // For kind 1, content must be a ModuleOutlineButtonConfig, and changedBits a
            // no-argument callback.
            1 -> ModuleOutlineButton(
                target as Modifier,
                content as ModuleOutlineButtonConfig,
                enabled,
                changedBits as Function0<Unit>,
                composer, updateChangedFlags(callback or 1),
                defaultBits
            )
            // For kind 2, content is cast to w0_2, the Boolean enabled fills confirmLabel, and
            // changedBits must be a String.
            2 -> FragmentContainer(
                modifier = target as Modifier,
                fragmentManager = content as w0_2,
                confirmLabel = enabled,
                dismissLabel = changedBits as String,
                composer, updateChangedFlags(callback or 1),
                defaultBits
            )
            // For kind 3, content and changedBits are both no-argument callbacks, and enabled
            // fills the content parameter.
            3 -> ContentPanelStub(
                modifier = target as Modifier,
                content = enabled,
                sink = content as Function0<Unit>,
                thisView = changedBits as Function0<Unit>,
                composer, updateChangedFlags(callback or 1),
                defaultBits
            )
            // Kind 4 is the kind set by the String constructor: content is the label and
            // changedBits the callback.
            4 -> DeleteConfirmDialog(
                labelToConfirm = content as String,
                modifier = target as Modifier,
                visible = enabled,
                sink = changedBits as Function0<Unit>,
                composer, updateChangedFlags(callback or 1),
                defaultBits
            )
            else -> TextFieldItem(
                query = target as String,
                compactMode = enabled,
                sink = content as Function1<String, Unit>,
                actionButton = changedBits as Function0<Unit>,
                composer, updateChangedFlags(callback or 1),
                defaultBits
            )
        }
}
