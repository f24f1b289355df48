/*
 * Scans a string forward from a mutable position. consumeUntil moves the position to the earliest
 * of several literals, or to the end of the text, and hands the text it skipped to a handler.
 * createState copies the position and text into a TextState.
 */
package text.scanner

import parsing.TextState

internal class TextScanner {
    // Chooses the toString form; 0 is the instance built from a text alone.
    val kind: Int

    var text: String = ""

    var position: Int = 0

    constructor() {
        kind = 1
    }

    constructor(text: String) {
        kind = 0
        this.text = text
    }

    constructor(position: Int, text: String) {
        kind = 2
        this.position = position
        this.text = text
    }

    fun createState(): TextState {
        return TextState().also {
            it.position = position
            it.text = text
        }
    }

    /**
     * Returns the earliest literal at or after position together with its index, or null if none
     * occurs. On ties the earlier array entry wins. For "a=b;c" from 0, [";", "="] gives ("=", 1).
     */
    fun findNextLiteral(literals: Array<String>): Pair<String, Int>? {
        return literals
            .map { literal -> literal to text.indexOf(literal, position) }
            .filter { (_, index) -> index != -1 }
            .minByOrNull { (_, index) -> index }
    }

    fun consumeUntil(literals: Array<String>, handler: (text: String) -> Unit) {
        val next = findNextLiteral(
            literals = literals
        )

        val endIndex = next?.second ?: text.length
        val consumedText = text.substring(position, endIndex)

        // The position stops on the literal, not after it. Repeating the same call then consumes
        // empty text.
        position = endIndex

        handler(consumedText)
    }

    override fun toString(): String {
        return when (kind) {
            0 -> {
                val remainingText = text.substring(position)
                "Scanner(remainingText='$remainingText')"
            }
            else -> {
                super.toString()
            }
        }
    }
}
