package app.ui.events

/** Empty action function. */
object EmptyAction : () -> Unit {
    /** Do nothing. */
    override fun invoke() {
    }
}
