/*
 * One function class that stands for six composable calls, selected by kind. Each public
 * constructor fixes kind at a value from 0 to 5 and puts its arguments into the generic slots
 * first to fourth, which do not always follow the parameter order. The two-argument invoke unboxes
 * the composer and changed value and passes them to the typed invoke. That invoke casts the slots
 * back and calls the matching target with the captured flags.
 */
package app.compose

import app.compose.functions.ComposeFunction3
import app.modules.ButtonConfig
import app.tasks.ImageIcon
import app.ui.compose.interleaveBits
import app.ui.input.InputState
import app.ui.input.TextFieldContent
import app.ui.modifier.Modifier2
import app.ui.util.UserLabels
import app.util.ActionButton
import app.eventbus.EventBus
import androidx.compose.runtime.Composer
import io.ktor.utils.io.d0_2
import kotlin.jvm.internal.Lambda

/**
 * Composable call whose target is selected by [kind]; each constructor captures the arguments for one target.
 */
class SwitchedComposeLambda private constructor(
    val kind: Int,
    val enabled: Boolean,
    val flags: Int,
    val extraFlags: Int,
    val third: Any?,
    val first: Any?,
    val second: Any?,
    val fourth: Any?,
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    /**
     * Kind 5, reached through the else branch: both sets, flags, the two callbacks and extraFlags.
     */
    constructor(
        first: Set<*>,
        flags: Int,
        second: Set<*>,
        enabled: Boolean,
        third: Function0<*>,
        fourth: Function1<*, *>,
        extraFlags: Int,
    ) : this(5, enabled, flags, extraFlags, third, first, second, fourth)

    /**
     * Kind 0: the Function0 stored in third comes first among the parameters, followed by first,
     * enabled, second and fourth.
     */
    constructor(
        third: Function0<*>,
        first: Modifier2,
        enabled: Boolean,
        second: EventBus,
        fourth: Function2<*, *, *>,
        flags: Int,
        extraFlags: Int,
    ) : this(0, enabled, flags, extraFlags, third, first, second, fourth)

    /**
     * Kind 4: the constructor takes third before second, and UserLabels receives them in that same
     * order.
     */
    constructor(
        first: Modifier2,
        third: String,
        second: String,
        fourth: String,
        enabled: Boolean,
        flags: Int,
        extraFlags: Int,
    ) : this(4, enabled, flags, extraFlags, third, first, second, fourth)

    /**
     * Kind 3: the slots follow the parameter order, and d0_2.l receives them as first, second,
     * third, fourth.
     */
    constructor(
        first: Modifier2,
        second: List<*>,
        third: Function0<*>,
        fourth: Function1<*, *>,
        enabled: Boolean,
        flags: Int,
        extraFlags: Int,
    ) : this(3, enabled, flags, extraFlags, third, first, second, fourth)

    /**
     * Kind 2: fourth holds the MessageCollection and third the callback, which ActionButton
     * receives after enabled.
     */
    constructor(
        first: Modifier2,
        second: ButtonConfig,
        enabled: Boolean,
        fourth: MessageCollection,
        third: Function0<*>,
        flags: Int,
        extraFlags: Int,
    ) : this(2, enabled, flags, extraFlags, third, first, second, fourth)

    /**
     * Kind 1: third holds the InputState, and first and fourth hold the two ComposeFunction3
     * values.
     */
    constructor(
        third: InputState,
        enabled: Boolean,
        first: ComposeFunction3,
        second: String,
        fourth: ComposeFunction3,
        flags: Int,
        extraFlags: Int,
    ) : this(1, enabled, flags, extraFlags, third, first, second, fourth)

    /**
     * Every branch does the same; the dispatch on kind happens in the typed invoke.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                invoke(p1 as Composer, (p2 as Number).toInt())
                return Unit
            }
            1 -> {
                invoke(p1 as Composer, (p2 as Number).toInt())
                return Unit
            }
            2 -> {
                invoke(p1 as Composer, (p2 as Number).toInt())
                return Unit
            }
            3 -> {
                invoke(p1 as Composer, (p2 as Number).toInt())
                return Unit
            }
            4 -> {
                invoke(p1 as Composer, (p2 as Number).toInt())
                return Unit
            }
            else -> {
                invoke(p1 as Composer, (p2 as Number).toInt())
                return Unit
            }
        }
    }

    /**
     * The changed argument is not used; each target gets the flags captured at construction.
     */
    fun invoke(composer: Composer, changed: Int) {
        when (kind) {
            0 -> {
                // Kinds 0, 2, 3 and 4 pass (flags or 1).interleaveBits() and an unchanged
                // extraFlags; for example, flags 6 becomes 7 before interleaveBits.
                SwitchedContent.render(
                    third as Function0<Nothing>,
                    first as Modifier2,
                    enabled,
                    second as EventBus,
                    fourth as Function2<Composer, Int, Nothing>,
                    composer,
                    (flags or 1).interleaveBits(),
                    extraFlags,
                )
            }
            1 -> {
                // Unlike the other kinds, flags or 1 is passed without interleaveBits.
                TextFieldContent.render(
                    third as InputState,
                    enabled,
                    first as ComposeFunction3,
                    second as String,
                    fourth as ComposeFunction3,
                    composer,
                    flags or 1,
                    extraFlags,
                )
            }
            2 -> {
                ActionButton(
                    first as Modifier2,
                    second as ButtonConfig,
                    enabled,
                    fourth as MessageCollection,
                    third as Function0<Nothing>,
                    composer,
                    (flags or 1).interleaveBits(),
                    extraFlags,
                )
            }
            3 -> {
                d0_2.l(
                    first as Modifier2,
                    second as List<*>,
                    third as Function0<Nothing>,
                    fourth as Function1<*, *>,
                    enabled,
                    composer,
                    (flags or 1).interleaveBits(),
                    extraFlags,
                )
            }
            4 -> {
                UserLabels(
                    first as Modifier2,
                    third as String,
                    second as String,
                    fourth as String,
                    enabled,
                    composer,
                    (flags or 1).interleaveBits(),
                    extraFlags,
                )
            }
            else -> {
                // Kind 5 passes flags as a plain argument in second position and applies or 1 and
                // interleaveBits to extraFlags instead.
                ImageIcon.render(
                    first as Set<*>,
                    flags,
                    second as Set<*>,
                    enabled,
                    third as Function0<Nothing>,
                    fourth as Function1<*, *>,
                    composer,
                    (extraFlags or 1).interleaveBits(),
                )
            }
        }
    }
}
