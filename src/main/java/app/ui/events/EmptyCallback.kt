package app.ui.events

/** Empty action function. */
object EmptyCallback : () -> Unit {
    /** Do nothing. */
    override fun invoke() {
    }
}
