package app.compose

import app.dispatch.TextRanges

internal class SelectionOffsetLambda(
    private val owner: ChannelType,
    private val startOffset: Int,
    private val endOffset: Int,
    private val selection: SingleSelection,
    private val lazyLine: Lazy<*>,
) : () -> Any? {

    override fun invoke(): Any {
        val line = (lazyLine.value as Number).toInt()
        val d = selection
        val g0 = d.isStartHandle
        val k1 = d.crossStatus == BaseChannelCompanion.CROSSED
        val s1 = owner
        val n2 = s1.textLayout
        val i2 = startOffset
        // wordBoundary packs both word edges into one Long, with the start in the upper 32 bits
        // and the end read through TextRanges.end.
        val o1 = n2.wordBoundary(i2)
        // Word start, moved to the start of the current line when the word begins on another line
        var e1 = (o1 shr 32).toInt()
        val l0 = n2.paragraphs
        if (n2.lineForOffset(e1) != line) {
            // A line at or past lineCount is clamped to the last line.
            e1 = if (line >= l0.lineCount) {
                n2.lineStart(l0.lineCount - 1)
            } else {
                n2.lineStart(line)
            }
        }
        // Word end, moved to the end of the current line when the word ends on another line
        val v1: Int = if (n2.lineForOffset(TextRanges.end(o1)) == line) {
            TextRanges.end(o1)
        } else if (line >= l0.lineCount) {
            n2.lineEnd(l0.lineCount - 1, false)
        } else {
            n2.lineEnd(line, false)
        }
        val k2 = endOffset
        // If one word edge already equals endOffset, the other edge is taken. Otherwise crossed
        // xor start handle picks the comparison that decides which edge the offset snaps to.
        val startOffset1: Int = if (e1 == k2) {
            v1
        } else if (v1 == k2) {
            e1
        } else if (if (k1 xor g0) i2 > v1 else i2 >= e1) {
            v1
        } else {
            e1
        }

        return s1.anchorFor(startOffset1)
    }
}
