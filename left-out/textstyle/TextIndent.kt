package textstyle

import ui.unit.TextUnit
import ui.unit.sp

/**
 * [TextIndent] defines text indentation properties.
 *
 * @param firstLine indentation of the first line.
 * @param restLine indentation of all lines except for the first.
 */
class TextIndent(
    val firstLine: TextUnit,
    val restLine: TextUnit,
) {

    /**
     * Two indents are equal when both their first-line and rest-line units are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextIndent) return false

        if (firstLine != other.firstLine) return false
        if (restLine != other.restLine) return false

        return true
    }

    /**
     * Hashes the same two fields that equals compares, so equal indents hash alike.
     */
    override fun hashCode(): Int {
        var result = firstLine.hashCode()
        result = 31 * result + restLine.hashCode()
        return result
    }

    override fun toString(): String {
        return "TextIndent(firstLine=$firstLine, restLine=$restLine)"
    }

    companion object {
        /**
         * Zero is 0.sp on every line, meaning no indentation.
         */
        val Zero = TextIndent(firstLine = 0.sp, restLine = 0.sp)
    }
}
