package app.ui.events

/** Empty action function which takes two integer parameters. */
object EmptyIntPairAction : (Int, Int) -> Unit {
    /** Do nothing. */
    override fun invoke(iValue: Int, jValue: Int) {
    }
}
