/*
 * Backs several layout and lazy-list lambdas. Kind 0 places the stacked children measured by
 * AnimatedMeasurePolicy, aligning each one inside the content size. Kind 2 places an optional
 * header and footer at given y positions. Kinds 1 and 3 walk a range of item indices and record
 * each item's key in a lookup table and in an offset-based slot array. The primary constructor is
 * private, and each secondary constructor fixes which field carries which value.
 */
package app.ui.compose

import app.layout.ChannelEvent
import app.layout.Placeable
import app.common.LazyItemWrapper
import app.objectmap.KeyIndexMap
import app.pool.ItemArray
import app.common.LazyItemSlots
import app.common.ItemIndex
import app.common.LazyItemKeyProvider
import app.support.AppHelpers
import app.theme.Alignment
import ui.unit.IntOffset
import ui.unit.LayoutDirection
import kotlin.Unit
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

// One class serves several lambdas; kind picks the body that runs.
internal class PlacementLambda private constructor(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
    private val width: Int,
    private val height: Int
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * For kinds 1 and 3, width and height hold the first and last index of the range to fill.
     */
    constructor(
        first: Any?,
        width: Int,
        second: Any?,
        height: Int,
        kind: Int
    ) : this(kind, first, second, width, height)

    constructor(
        placeables: Array<Placeable?>,
        policy: AnimatedMeasurePolicy,
        contentWidth: Int,
        contentHeight: Int
    ) : this(0, placeables, policy, contentWidth, contentHeight)

    /**
     * width carries headerHeight and height carries footerTop, and kind 2 uses them as the y
     * positions of the header and the footer.
     */
    constructor(
        header: Placeable?,
        headerHeight: Int,
        footer: Placeable?,
        footerTop: Int
    ) : this(2, header, footer, headerHeight, footerTop)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(param1: Any?): Any? {
        when (kind) {
            0 -> invoke(param1 as ChannelEvent)
            1 -> place(param1 as LazyItemWrapper)
            2 -> invoke(param1 as ChannelEvent)
            else -> place(param1 as LazyItemWrapper)
        }
        return Unit
    }

    @Suppress("UNCHECKED_CAST")
    fun invoke(scope: ChannelEvent) {
        when (kind) {
            0 -> {
                val placeables = first as Array<Placeable?>
                val policy = second as AnimatedMeasurePolicy
                for (placeable in placeables) {
                    if (placeable != null) {
                        // The alignment gets the child's size and the content size as packed int
                        // pairs and returns a packed offset. Its high 32 bits are used as x, and
                        // IntOffset.y reads y.
                        val packed = AppHelpers.packIntPair(placeable.width, placeable.height)
                        val packed2 = AppHelpers.packIntPair(width, height)
                        val alignment = policy.state.alignment as Alignment
                        // Every child receives the same Ltr direction and content size, so only a
                        // child's own size changes its offset.
                        val layoutDirection = LayoutDirection.Ltr
                        val align = alignment.align(packed, packed2, layoutDirection)
                        val y = IntOffset.y(align)
                        scope.place(placeable, (align shr 32).toInt(), y, 0f)
                    }
                }
            }
            else -> {
                val header = first as Placeable?
                if (header != null) {
                    // Both header and footer sit at x 0, and either is skipped when null.
                    scope.place(header, 0, width, 0f)
                }
                val footer = second as Placeable?
                if (footer != null) {
                    scope.place(footer, 0, height, 0f)
                }
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun place(scope: LazyItemWrapper) {
        when (kind) {
            1 -> {
                val keys = (scope.value as LazyItemKeyProvider).key
                val index = scope.index
                // The range written is the overlap of [width, height] with this interval's indices
                // [index, index + size − 1], and nothing is written when they don't overlap. For
                // example, width 5 and height 12 with an interval at index 10 of size 5 give
                // 10..12.
                val max = maxOf(width, index)
                val min = minOf(height, (index + scope.size) - 1)
                if (max > min) return
                var itemIndex = max
                while (true) {
                    // The key function is called with the position relative to the interval start.
                    // Without a key function, or when it returns null, the absolute index wrapped
                    // in ItemIndex is the key.
                    val key = if (keys != null) keys.invoke(Integer.valueOf(itemIndex - index)) else null
                    val actualKey = key ?: ItemIndex(itemIndex)
                    val map = first as KeyIndexMap
                    // A negative find result is complemented into a non-negative slot. The key and
                    // its index are then written at that slot in the parallel keys and indices
                    // arrays.
                    var index2 = map.find(actualKey)
                    if (index2 < 0) {
                        index2 = index2.inv()
                    }
                    map.keys[index2] = actualKey
                    map.indices[index2] = itemIndex
                    val slots = second as LazyItemSlots
                    // Item itemIndex lives at itemIndex − offset, so offset must not exceed the
                    // first index written, or the array write throws.
                    slots.slots[itemIndex - slots.offset] = actualKey
                    // The end is tested before the increment, so min is included and the loop
                    // never steps past it, even when min is Int.MAX_VALUE.
                    if (itemIndex == min) break
                    itemIndex++
                }
            }
            else -> {
                val keys = (scope.value as LazyItemKeyProvider).key
                val index = scope.index
                val max = maxOf(width, index)
                val min = minOf(height, (index + scope.size) - 1)
                if (max > min) return
                var itemIndex = max
                while (true) {
                    val key = if (keys != null) keys.invoke(Integer.valueOf(itemIndex - index)) else null
                    val actualKey = key ?: ItemIndex(itemIndex)
                    // Kind 3 does the same with a HashMap and an ItemArray, and a repeated key
                    // overwrites its earlier index.
                    val map = first as HashMap<Any, Int>
                    map[actualKey] = itemIndex
                    val itemArray = second as ItemArray
                    (itemArray.items as Array<Any?>)[itemIndex - itemArray.offset] = actualKey
                    if (itemIndex == min) break
                    itemIndex++
                }
            }
        }
    }
}
