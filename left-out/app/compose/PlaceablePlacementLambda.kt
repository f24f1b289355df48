/*
 * Placement block for a row with optional leading and trailing placeables, a title, an optional
 * subtitle and an optional text placeable. Leading goes at x = 0 and trailing against the right
 * edge, both centred vertically in layoutHeight. Text, title and subtitle start at the x that
 * TextPlacement.baselineOf gives for the leading placeable. With a text placeable, the y positions
 * come from the baseline offsets and an interpolated text offset; without one they come from
 * centring or a font-scaled offset.
 */
package app.compose

import app.layout.ChannelEvent
import app.layout.MeasureScope
import app.layout.Placeable
import app.math.MathUtil
import kotlin.jvm.internal.Lambda

/**
 * Places the text, title, subtitle, leading and trailing placeables of a row.
 */
class PlaceablePlacementLambda(
    val textPlaceable: Placeable?,
    val width: Int,
    val offset: Int,
    val height: Int,
    val layoutHeight: Int,
    val titlePlaceable: Placeable?,
    val subtitlePlaceable: Placeable?,
    val leadingPlaceable: Placeable?,
    val trailingPlaceable: Placeable?,
    val layoutInfo: TextLayoutInfo,
    val firstBaselineOffset: Int,
    val secondBaselineOffset: Int,
    val density: MeasureScope,
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    override fun invoke(placements: Any?): Any? {
        val scope = placements as ChannelEvent
        val titlePlaceable = this.titlePlaceable
        val metrics = density
        val trailingPlaceable = this.trailingPlaceable
        val leadingPlaceable = this.leadingPlaceable
        val subtitlePlaceable = this.subtitlePlaceable
        val layoutHeight = this.layoutHeight
        val height = this.height
        val layoutInfo = this.layoutInfo
        val textPlaceable = this.textPlaceable
        if (textPlaceable != null) {
            // Clamped at zero: width 40 and offset 56 give 0, while width 60 and offset 20 give
            // 40.
            var textTopOffset = width - offset
            if (textTopOffset < 0) {
                textTopOffset = 0
            }
            val centered = layoutInfo.centered
            val firstBaseline = firstBaselineOffset
            val subtitleBaseline = secondBaselineOffset + firstBaseline
            val iconBaseline = metrics.density()
            val spacing = TextConfig.spacing
            if (leadingPlaceable != null) {
                // Centring example: layoutHeight 56 and a leading placeable 24 high give
                // round(16.0) = 16.
                ChannelEvent.placeRelative(scope, leadingPlaceable, 0, MathUtil.round((1 + 0.0f) * ((layoutHeight - leadingPlaceable.height) / 2.0f)))
            }
            if (trailingPlaceable != null) {
                // x is height minus the trailing width, so height 360 and width 24 place it at
                // 336.
                ChannelEvent.placeRelative(scope, trailingPlaceable, height - trailingPlaceable.width, MathUtil.round((1 + 0.0f) * ((layoutHeight - trailingPlaceable.height) / 2.0f)))
            }
            // A centred layout centres the text vertically; otherwise the offset is
            // TextPlacement.TOP_RATIO times the scope's density().
            val baseYOffset = if (centered) {
                MathUtil.round((1 + 0.0f) * ((layoutHeight - textPlaceable.height) / 2.0f))
            } else {
                MathUtil.round(TextPlacement.TOP_RATIO * iconBaseline)
            }
            // Moves the offset toward textTopOffset by layoutInfo.ratio: base 16, top 4 and ratio
            // 0.5 give 16 - round(6.0) = 10; ratio 0 keeps 16 and ratio 1 gives 4.
            val adjustedYOffset = baseYOffset - MathUtil.round((baseYOffset - textTopOffset) * layoutInfo.ratio)
            val baseline = TextPlacement.baselineOf(leadingPlaceable)
            ChannelEvent.placeRelative(scope, textPlaceable, baseline, adjustedYOffset)
            val baseline2 = TextPlacement.baselineOf(leadingPlaceable)
            // Title and subtitle share y = firstBaselineOffset + secondBaselineOffset, for example
            // 12 + 20 = 32.
            ChannelEvent.placeRelative(scope, titlePlaceable, baseline2, subtitleBaseline)
            if (subtitlePlaceable != null) {
                val baseline3 = TextPlacement.baselineOf(leadingPlaceable)
                ChannelEvent.placeRelative(scope, subtitlePlaceable, baseline3, subtitleBaseline)
            }
        } else {
            val centered = layoutInfo.centered
            val iconBaseline = metrics.density()
            val spacing = TextConfig.spacing
            // Used as the y for both title and subtitle when the layout is not centred.
            val baseTitleY = MathUtil.round(layoutInfo.fontScale.current() * iconBaseline)
            if (leadingPlaceable != null) {
                ChannelEvent.placeRelative(scope, leadingPlaceable, 0, MathUtil.round((1 + 0.0f) * ((layoutHeight - leadingPlaceable.height) / 2.0f)))
            }
            if (trailingPlaceable != null) {
                ChannelEvent.placeRelative(scope, trailingPlaceable, height - trailingPlaceable.width, MathUtil.round((1 + 0.0f) * ((layoutHeight - trailingPlaceable.height) / 2.0f)))
            }
            val titleY = if (centered) {
                // A centred layout without text needs a title; a null titlePlaceable throws
                // NullPointerException here.
                MathUtil.round((1 + 0.0f) * ((layoutHeight - titlePlaceable!!.height) / 2.0f))
            } else {
                baseTitleY
            }
            val baseline = TextPlacement.baselineOf(leadingPlaceable)
            ChannelEvent.placeRelative(scope, titlePlaceable, baseline, titleY)
            if (subtitlePlaceable != null) {
                val subtitleY = if (centered) {
                    MathUtil.round((1 + 0.0f) * ((layoutHeight - subtitlePlaceable.height) / 2.0f))
                } else {
                    baseTitleY
                }
                val baseline2 = TextPlacement.baselineOf(leadingPlaceable)
                ChannelEvent.placeRelative(scope, subtitlePlaceable, baseline2, subtitleY)
            }
        }
        return Unit
    }
}
