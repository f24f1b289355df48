package app.ui.lambda

import app.command.TextSink
import shared.Functions

/**
 * One-argument lambda.
 * Mode 0 -> the line index of a [GridLine] minus [offset]
 * Otherwise -> writes [offset] as text to a [TextSink]
 */
class OffsetLambda(
    private val offset: Int,
    private val mode: Int
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (mode) {
        // This yields the line index relative to offset. For example, index 5 with offset 2 gives
        // 3.
        0 -> (p1 as GridLine).index - offset
        else -> {
            val sink = p1 as TextSink
            // offset is written as decimal text, e.g. -3 becomes "-3".
            Functions.writeText(sink, offset.toString())
            Unit
        }
    }
}
