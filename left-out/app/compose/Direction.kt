/*
 * Holds one of two behaviours, chosen by mode. In mode 2 it clamps an incoming number into a
 * ValueRange, can snap it to one of steps + 1 evenly spaced intervals, and then reports the result
 * through change callbacks. In modes 0 and 1 it places rows of Placeables: each row's x offsets
 * come from an Arrangement, and its y offset comes from a per-row list. The same six fields serve
 * both behaviours, and their meaning depends on which constructor filled them, so each invoke
 * branch casts them back to the types that constructor stored.
 */
package app.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import app.collections.CollectionsOverflow
import app.math.MathHelpers
import app.range.ValueRange
import kotlin.math.abs

class Direction : (Any?) -> Any {
    val mode: Int
    val bounds: Any?
    val spacing: Int
    /**
     * In mode 2 this is the last reported value, used to detect a change; in modes 0 and 1 it is
     * the gap between items in dp.
     */
    val threshold: Float
    val callbacks: Any?
    val measurable: Any?

    constructor(
        range: ValueRange,
        steps: Int,
        current: Float,
        onValueChange: (Float) -> Unit,
        onValueChangeFinished: (() -> Unit)?
    ) {
        // The slider constructor always selects mode 2; it stores the change callback in callbacks
        // and the optional finish callback in measurable.
        this.mode = 2
        this.bounds = range
        this.spacing = steps
        this.threshold = current
        this.callbacks = onValueChange
        this.measurable = onValueChangeFinished
    }

    constructor(
        rows: ArrayList<*>,
        measureScope: MeasureScope,
        itemSpacing: Float,
        mainAxisSize: Int,
        rowPositions: ArrayList<*>,
        mode: Int
    ) {
        // The mode is taken as given; invoke(PlacementScope) runs one arrangement path for 0 and
        // the other path for any other value.
        this.mode = mode
        this.bounds = rows
        this.measurable = measureScope
        this.threshold = itemSpacing
        this.spacing = mainAxisSize
        this.callbacks = rowPositions
    }

    /**
     * Modes 0 and 1 expect a PlacementScope and return Unit; every other mode reads the argument
     * as a Number and returns a Boolean that is false only when the snapped value equals
     * threshold.
     */
    override fun invoke(value: Any?): Any {
        when (mode) {
            0 -> {
                invoke(value as Placeable.PlacementScope)
                return Unit
            }
            1 -> {
                invoke(value as Placeable.PlacementScope)
                return Unit
            }
            else -> {
                val floatValue = (value as Number).toFloat()
                val range = this.bounds as ValueRange
                // Clamping happens before snapping, so 1.4 in range 0..1 becomes 1.0 before any
                // tick is compared.
                var snapped = floatValue.coerceIn(
                    (range.start as Number).toFloat(),
                    (range.endInclusive as Number).toFloat()
                )
                var changed = true
                val steps = this.spacing
                if (steps > 0) {
                    val tickCount = steps + 1
                    // With steps > 0 this is false only when steps + 1 overflows Int, and then the
                    // value is only clamped.
                    if (tickCount >= 0) {
                        // Snap to the closest of the evenly spaced ticks across the range
                        var minDistance = Float.MAX_VALUE
                        var closest = snapped
                        var tick = 0
                        while (true) {
                            // The fraction tick / tickCount runs from 0 to 1 inclusive; with steps
                            // = 3 it takes 0, 0.25, 0.5, 0.75 and 1, giving five candidates.
                            val tickValue = MathHelpers.lerp(
                                (range.start as Number).toFloat(),
                                (range.endInclusive as Number).toFloat(),
                                tick.toFloat() / tickCount
                            )
                            val distance = tickValue - snapped
                            // Using <= lets a later tick win a tie: in range 0..1 with steps = 1
                            // the ticks are 0, 0.5 and 1, so 0.25 snaps to 0.5 rather than 0.
                            if (abs(distance) <= minDistance) {
                                minDistance = abs(distance)
                                closest = tickValue
                            }
                            if (tick == tickCount) {
                                snapped = closest
                                break
                            }
                            tick++
                        }
                    }
                }
                // The comparison is exact; when the values are equal, neither callback runs.
                if (snapped == this.threshold) {
                    changed = false
                } else {
                    (this.callbacks as (Float) -> Unit).invoke(snapped)
                    (this.measurable as (() -> Unit)?)?.invoke()
                }
                return changed
            }
        }
    }

    fun invoke(scope: Placeable.PlacementScope) {
        when (mode) {
            0 -> {
                val bounds = this.bounds as List<*>
                val density: Density = this.measurable as MeasureScope
                val rowPositions = this.callbacks as List<*>
                val size = bounds.size

                // Rows in bounds and y offsets in rowPositions are matched by index, so
                // rowPositions needs at least as many entries as bounds has rows.
                for (j in 0 until size) {
                    val rowList = bounds[j] as List<*>
                    val placeableCount = rowList.size

                    // Item widths plus the spacing after every item but the last
                    val spacingSizes = IntArray(placeableCount)
                    for (i in 0 until placeableCount) {
                        val placeable = rowList[i] as Placeable
                        val spacingBetweenItems = if (i < CollectionsOverflow.lastIndex(rowList)) {
                            // threshold is read as dp and rounded to pixels with the scope's
                            // density; for example, 8 dp at density 2 gives 16 px, so a 40 px item
                            // takes a 56 px slot.
                            with(density) { Dp(threshold).roundToPx() }
                        } else {
                            0
                        }
                        spacingSizes[i] = placeable.width + spacingBetweenItems
                    }

                    // arrange writes each item's start offset into positions within the size held
                    // in spacing; this path passes no layout direction, unlike the other branch.
                    val arrangement = Arrangement.d
                    val positions = IntArray(placeableCount)
                    for (i in positions.indices) {
                        positions[i] = 0
                    }

                    // Arrange placeables
                    with(arrangement) { density.arrange(spacing, spacingSizes, positions) }

                    // Place each placeable
                    for (i in 0 until rowList.size) {
                        val placeable = rowList[i] as Placeable
                        val positionX = positions[i]
                        val positionY = (rowPositions[j] as Number).toInt()
                        // Each placeable goes at its arranged x and its row's y, with z-index 0.
                        scope.c(placeable, positionX, positionY, 0.0f)
                    }
                }
            }
            else -> {
                val bounds = this.bounds as List<*>
                val measureScope = this.measurable as MeasureScope
                // Here spacing holds the main-axis size that the row is arranged within.
                val totalSize = this.spacing
                val rowPositions = this.callbacks as List<*>
                val size = bounds.size

                for (j in 0 until size) {
                    val rowList = bounds[j] as List<*>
                    val placeableCount = rowList.size

                    // Item widths plus the spacing after every item but the last
                    val spacingSizes = IntArray(placeableCount)
                    for (i in 0 until placeableCount) {
                        val placeable = rowList[i] as Placeable
                        val spacingBetweenItems = if (i < CollectionsOverflow.lastIndex(rowList)) {
                            with(measureScope) { Dp(threshold).roundToPx() }
                        } else {
                            0
                        }
                        spacingSizes[i] = placeable.width + spacingBetweenItems
                    }

                    val arrangement = Arrangement.b
                    val positions = IntArray(placeableCount)
                    for (i in positions.indices) {
                        positions[i] = 0
                    }

                    // Arrange placeables
                    with(arrangement) {
                        // This arrange call also receives the scope's layoutDirection, so the
                        // resulting offsets may differ between left-to-right and right-to-left
                        // layouts.
                        measureScope.arrange(totalSize, spacingSizes, measureScope.layoutDirection, positions)
                    }

                    // Place each placeable
                    for (i in 0 until rowList.size) {
                        val placeable = rowList[i] as Placeable
                        val positionX = positions[i]
                        val positionY = (rowPositions[j] as Number).toInt()
                        scope.c(placeable, positionX, positionY, 0.0f)
                    }
                }
            }
        }
    }
}
