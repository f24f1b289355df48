/*
 * A single shared no-argument function object whose invoke does nothing and returns Unit.
 */
package ui.lambdas

internal object EmptyUnitLambda : () -> Unit {
    override fun invoke() = Unit
}
