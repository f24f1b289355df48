package app.onboarding

/**
 * A shared () -> Unit singleton whose invocation has no effect.
 */
internal object NoopAction : () -> Unit {
    override fun invoke() {}
}
