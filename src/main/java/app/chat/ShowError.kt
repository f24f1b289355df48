/*
 * A ChatEvent carrying the failure of opening a chat. Equality delegates to the throwable, which
 * Throwable compares by identity unless a subclass overrides equals.
 */
package app.chat

public class ShowError(
    public val throwable: Throwable,
) : ChatEvent() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShowError) return false
        if (throwable != other.throwable) return false
        return true
    }
    override fun hashCode(): Int {
        return throwable.hashCode()
    }

    override fun toString(): String {
        return "ShowError(throwable=" + throwable + ")"
    }
}
