/*
 * A leading-margin span that takes up no margin width and, while drawing, moves the canvas
 * sideways past the ellipsis when the layout's last line has been cut short.
 */
package app.text

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.style.LeadingMarginSpan
import app.resume.steps.LineMeasures

class EllipsisLeadingMarginSpan : LeadingMarginSpan {

    override fun getLeadingMargin(first: Boolean): Int = 0

    override fun drawLeadingMargin(
        canvas: Canvas?,
        paint: Paint?,
        x: Int,
        dir: Int,
        top: Int,
        baseline: Int,
        bottom: Int,
        text: CharSequence?,
        start: Int,
        end: Int,
        first: Boolean,
        layout: Layout?
    ) {
        // With no layout or paint there is nothing to measure, so nothing is drawn.
        if (layout == null || paint == null) return

        val spanLine = layout.getLineForOffset(start)

        // Only the final line counts, and only when it actually holds an ellipsis.
        if (
            spanLine == layout.lineCount - 1 &&
            layout.getEllipsisCount(spanLine) > 0
        ) {
            val ellipsisStart =
                LineMeasures.getEllipsisStart(layout, spanLine, paint)
            val ellipsisWidth =
                LineMeasures.getEllipsisWidth(layout, spanLine, paint)

            // The shift is the ellipsis start plus its width, both from LineMeasures; a total of 0
            // leaves the canvas as it is.
            val target = ellipsisStart + ellipsisWidth
            if (target != 0f) {
                canvas!!.translate(target, 0f)
            }
        }
    }
}
