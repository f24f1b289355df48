/*
 * Empties the buffer by replacing the range from 0 to its length with an empty string. All
 * instances are equal and share one hash code.
 */
package text.input

class DeleteAllCommand : EditCommand {
    override fun applyTo(buffer: RequestLogger) {
        buffer.replace(0, buffer.length, "")
    }

    override fun equals(other: Any?): Boolean = other is DeleteAllCommand

    override fun hashCode(): Int = DeleteAllCommand::class.hashCode()

    override fun toString(): String = "DeleteAllCommand()"
}
