package app.onboarding

/**
 * A single stateless () -> Unit instance that does nothing when called.
 */
internal object NoopBlock : () -> Unit {
    override fun invoke() {}
}
