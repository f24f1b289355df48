/*
 * A replacement span that draws nothing but reserves layout space worked out in getSize. That call
 * stores the paint's font metrics, sets the width and ascent, and copies adjusted metrics into the
 * caller's object. spanWidth and ascentFromBaseline throw until getSize has run once.
 */
package app.text

import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ReplacementSpan
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min

class PlaceholderSpan : ReplacementSpan() {

    private var laidOut: Boolean = false
    private var width: Int = 0
    private var ascent: Int = 0
    private lateinit var fontMetrics: Paint.FontMetricsInt

    val spanWidth: Int
        get() {
            if (!laidOut) throw IllegalStateException("PlaceholderSpan is not laid out yet.")
            return width
        }

    val ascentFromBaseline: Int
        get() {
            if (!laidOut) throw IllegalStateException("PlaceholderSpan is not laid out yet.")
            return ascent
        }

    /**
     * Throws if read before the first getSize call, because the field is lateinit.
     */
    fun getFontMetrics(): Paint.FontMetricsInt = fontMetrics

    override fun draw(
        canvas: Canvas,
        text: CharSequence,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        // Intentionally empty
    }

    override fun getSize(
        paint: Paint,
        text: CharSequence,
        start: Int,
        end: Int,
        fontMetricsInt: Paint.FontMetricsInt?
    ): Int {
        // The span is marked as laid out first, so the spanWidth reads below do not throw.
        laidOut = true

        val textSize = paint.textSize
        fontMetrics = paint.fontMetricsInt

        // Throws IllegalArgumentException when descent is not greater than ascent.
        require(fontMetrics.descent > fontMetrics.ascent) {
            "Invalid fontMetrics: line height can not be negative."
        }

        // ceil(0.0f) is 0, so both the ascent and the width end up 0.
        ascent = ceil(0.0f).toInt()
        width = ceil(0.0f).toInt()

        fontMetricsInt?.let {
            it.ascent = fontMetrics.ascent
            it.descent = fontMetrics.descent
            it.leading = fontMetrics.leading
            // The ascent is raised to at least the span width above the baseline: with width 0, an
            // ascent of -12 stays -12.
            if (it.ascent > -spanWidth) {
                it.ascent = -spanWidth
            }
            // top and bottom widen to include the adjusted ascent and descent.
            it.top = min(fontMetrics.top, it.ascent)
            it.bottom = max(fontMetrics.bottom, it.descent)
        }

        return ascentFromBaseline
    }
}
