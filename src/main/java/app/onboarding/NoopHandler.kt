package app.onboarding

/**
 * A no-argument handler object whose invoke body is empty.
 */
internal object NoopHandler : () -> Unit {
    override fun invoke() {}
}
