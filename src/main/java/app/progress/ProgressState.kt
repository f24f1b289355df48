package app.progress

/** Progress of a long task shown app-wide (the force update): idle, running or done. */
sealed class ProgressState

object IdleState : ProgressState() {
    override fun toString(): String = "Idle"
}
