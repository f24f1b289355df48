/*
 * Progress state for finished work with an optional message; two instances are equal exactly when
 * their messages match, and a null message hashes to 0.
 */
package app.progress

class CompletedState(val message: String?) : ProgressState() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CompletedState) return false

        if (message != other.message) return false

        return true
    }

    override fun hashCode(): Int = message?.hashCode() ?: 0

    override fun toString(): String = "Completed(message=$message)"
}
