/*
 * One shared instance of a () -> Unit whose invocation has no effect.
 */
package ui.lambdas

internal object EmptyUnitThunk : () -> Unit {
    override fun invoke() = Unit
}
