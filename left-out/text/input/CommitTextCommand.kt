package text.input

import text.AnnotatedString

/**
 * An [EditCommand] that places the given [text] in the text buffer and moves the cursor to be at
 * given [newCursorPosition]. If there is a current composition, it replaces the composition range.
 * Otherwise, it replaces the current selection range.
 *
 * The cursor moves to a new position in the buffer. The [newCursorPosition] is relative to the
 * _end_ of the given text. In other words, if [newCursorPosition] is 1, the cursor moves to just
 * after the last character. If 0, it moves to the beginning of the inserted text. If -1, it moves
 * to just before the first character of the insertion. The resulting position is clamped to the
 * buffer.
 *
 * @param text the text to be committed.
 * @param newCursorPosition the position of the cursor after committing the text. See above for the
 *   exact behavior.
 */
class CommitTextCommand(
    val text: AnnotatedString,
    val newCursorPosition: Int,
) : EditCommand {
    constructor(text: String, newCursorPosition: Int) :
        this(AnnotatedString(text), newCursorPosition)

    override fun applyTo(buffer: RequestLogger) {
        // A compositionStart of -1 means there is no composition, so the current selection is
        // replaced instead.
        if (buffer.compositionStart != -1) {
            buffer.replace(buffer.compositionStart, buffer.compositionEnd, text.text)
        } else {
            buffer.replace(buffer.selectionStart, buffer.selectionEnd, text.text)
        }
        // the cursor is -1 while the selection is not collapsed
        val newCursor =
            with(buffer.selectionEnd) {
                if (buffer.selectionStart != buffer.selectionEnd) {
                    -1
                } else {
                    this
                }
            } + newCursorPosition

        // Example: inserting "abc" that leaves a collapsed cursor at 8 gives 8+1-1 = 8 for
        // newCursorPosition 1, 8-3 = 5 for 0, and 7-3 = 4 for -1.
        newCursor
            .let { if (newCursorPosition > 0) it - 1 else it - text.text.length }
            .coerceIn(0, buffer.length)
            .let { buffer.setCursor(it, it) }
    }

    /**
     * Only the plain text and cursor position are compared, so commands differing only in
     * annotations are equal and share a hash.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CommitTextCommand) return false
        if (text.text != other.text.text) return false
        return newCursorPosition == other.newCursorPosition
    }

    override fun hashCode(): Int {
        return text.text.hashCode() * 31 + newCursorPosition
    }

    override fun toString(): String {
        return "CommitTextCommand(text='${text.text}', newCursorPosition=$newCursorPosition)"
    }
}
