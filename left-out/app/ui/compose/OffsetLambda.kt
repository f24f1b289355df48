/*
 * Acts as a one-argument lambda that reads state.value on every call and uses it as kind directs.
 * It can be a layer alpha, a Float-to-Float function applied to the argument, a callback given a
 * color, or a packed IntOffset.
 */
package app.ui.compose

import compose.runtime.Composer2
import ui.unit.Density
import ui.unit.IntOffset
import kotlin.Unit
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import app.graphics.GraphicsLayer
import app.graphics.GraphicsLayerScope
import app.geometry.ColorKt

internal class OffsetLambda(
    private val state: Composer2,
    private val kind: Int
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(param1: Any?): Any? {
        when (kind) {
            0 -> {
                val layer = param1 as GraphicsLayerScope
                // The value is read at call time rather than captured, so each invocation sees the
                // state's current value.
                val alpha = (state.value as Number).toFloat()
                (layer as GraphicsLayer).setAlpha(alpha)
                return Unit
            }
            1 -> {
                val progress = (param1 as Number).toFloat()
                val function = state.value as Function1<Float, Float>
                return function.invoke(progress)
            }
            2 -> {
                // The packed color is wrapped in a new ColorKt before it is passed to the stored
                // function.
                val color = (param1 as ColorKt).packed
                val function = state.value as Function1<Any?, Unit>
                function.invoke(ColorKt(color))
                return Unit
            }
            3 -> {
                // Kind 3 and every higher kind return the state's packed offset wrapped as an
                // IntOffset.
                val packed = offset(param1 as Density)
                return IntOffset(packed)
            }
            else -> {
                val packed = offset(param1 as Density)
                return IntOffset(packed)
            }
        }
    }

    fun offset(offset: Density): Long {
        return (state.value as IntOffset).packed
    }
}
