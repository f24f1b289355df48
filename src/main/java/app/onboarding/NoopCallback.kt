package app.onboarding

/**
 * A stateless callback object; calling it does nothing and returns immediately.
 */
internal object NoopCallback : () -> Unit {
    override fun invoke() {}
}
