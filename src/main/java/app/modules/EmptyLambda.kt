package app.modules

/**
 * A no-argument function that does nothing and returns Unit.
 */
object EmptyLambda : Function0<Unit> {
    override fun invoke() = Unit
}
