/*
 * Places one measured item during layout, with kind choosing how. The options are a fixed-position
 * place, a layer-backed place, a relative place, or, for kind 6, a direction-aware position
 * computed by hand.
 */
package app.ui.compose

import app.geometry.OffsetPacking
import app.layout.ChannelEvent
import app.layout.MeasuredItem
import app.unit.Direction
import app.unit.PixelOffset
import kotlin.jvm.internal.Lambda

class DrawActionFunction(
    @JvmField val kind: Int,
    @JvmField val instance: MeasuredItem,
) : Lambda<Any?>(1), (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        invoke(p1 as ChannelEvent)
        return Unit
    }

    /**
     * Any kind not listed explicitly falls through to placeRelative at 0, 0.
     */
    fun invoke(scope: ChannelEvent) {
        val instance = this.instance
        when (this.kind) {
            0, 1, 2, 9, 11, 12, 16 -> ChannelEvent.place(instance, 0, 0, 0.0f)

            14 -> ChannelEvent.placeWithLayer(scope, instance, 0, 0)

            6 -> {
                val zero = PixelOffset.ZERO
                // Mirror the position horizontally for right-to-left layouts with a known width.
                if (ChannelEvent.layoutDirection(scope) != Direction.Ltr && ChannelEvent.parentWidth(scope) != 0) {
                    // Offsets are packed with x in the high 32 bits. Example: parent width 400,
                    // item width 100 and a ZERO x of 0 give a start x of 300; an item offset x of
                    // 10 then places the item at x 310.
                    val start = OffsetPacking.pack(
                        ChannelEvent.parentWidth(scope) - instance.width - (zero shr 32).toInt(),
                        PixelOffset.y(zero),
                    )
                    val offset = instance.offset
                    val y = PixelOffset.y(start)
                    instance.placeAt(
                        OffsetPacking.pack((start shr 32).toInt() + (offset shr 32).toInt(), PixelOffset.y(offset) + y),
                        0.0f,
                        null,
                    )
                } else {
                    // Without mirroring, the position is ZERO plus the item's own offset, added
                    // per axis.
                    val offset = instance.offset
                    val y = PixelOffset.y(zero)
                    instance.placeAt(
                        OffsetPacking.pack((zero shr 32).toInt() + (offset shr 32).toInt(), PixelOffset.y(offset) + y),
                        0.0f,
                        null,
                    )
                }
            }

            else -> ChannelEvent.placeRelative(scope, instance, 0, 0)
        }
    }
}
