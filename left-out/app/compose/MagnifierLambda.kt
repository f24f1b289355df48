/*
 * Serves two roles picked by kind. With kind 0 it takes a packed dp size, converts width and
 * height to whole pixels through density and stores the packed result in sizeState. Any other kind
 * takes a center function and returns a modifier: a MagnifierElement when MagnifierSupport allows
 * it, otherwise the result of ModifierUtils.combine.
 */
package app.compose

import android.os.Build
import androidx.compose.foundation.MagnifierElement
import app.bridge.BridgeHelper
import app.compose.nodes.NodeAction
import app.lambdas.SourceCenterLambda
import app.magnifier.MagnifierSupport
import app.modifier.ModifierCompanion
import app.modifiers.ModifierUtils
import app.time.TimeUtils
import app.util4.AppHelpers
import androidx.compose.runtime.MutableState
import ui.unit.Density
import ui.unit.IntSize
import ui.unit.PackedSize

class MagnifierLambda(
    private val density: Density,
    private val sizeState: MutableState<IntSize>,
    private val kind: Int
) : (Any?) -> Any {

        override fun invoke(p1: Any?): Any {
            if (kind != 0) {
                p1 as () -> Any?
                val magnifierCenter = ModifierCompanion
                val sourceCenter = SourceCenterLambda(p1, 1)
                // A kind-0 copy that shares density and sizeState, passed to the element so that
                // any size it is called with lands in the same state.
                val magnifierCenter2 = MagnifierLambda(
                    density,
                    sizeState,
                    0
                )
                // Below the supported API level this returns the plain modifier.
                if (!MagnifierSupport.isSupported()) {
                    return ModifierUtils.combine(magnifierCenter, NodeAction.PARAGRAPH_BUILD, magnifierCenter)
                }
                val minZoom = Build.VERSION.SDK_INT
                // API 28 gets its own factory value, and every other level uses
                // BridgeHelper.instanceTypes.
                val default =
                    if (minZoom == 28) TimeUtils.api28Magnifier else BridgeHelper.instanceTypes
                val size2 = PackedSize.UNSPECIFIED
                if (MagnifierSupport.isSupported()) {
                    return MagnifierElement(
                        sourceCenter,
                        null,
                        magnifierCenter2,
                        Float.NaN,
                        true,
                        size2,
                        Float.NaN,
                        Float.NaN,
                        true,
                        default
                    )
                }
                return ModifierUtils.combine(magnifierCenter, NodeAction.PARAGRAPH_BUILD, magnifierCenter)
            }
            val sizeDp = (p1 as PackedSize).packed
            // Each dimension is converted on its own, and the two ints are packed back into one
            // value.
            val dpToPxInt = AppHelpers.packIntPair(
                density.dpToPxInt(PackedSize.width(sizeDp)),
                density.dpToPxInt(PackedSize.height(sizeDp))
            )
            sizeState.value = IntSize(dpToPxInt)
            return Unit
    }
}
