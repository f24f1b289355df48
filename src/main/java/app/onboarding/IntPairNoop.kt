package app.onboarding

/**
 * An (Int, Int) -> Unit object that ignores both of its arguments and returns.
 */
internal object IntPairNoop : (Int, Int) -> Unit {
    override fun invoke(value: Int, flag: Int) {}
}
