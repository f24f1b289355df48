/*
 * A shared callback that does nothing when invoked.
 */
package app.config

internal object NoOpLambda : () -> Unit {
    override fun invoke() = Unit
}
