/*
 * One shared (Int) -> Unit instance that discards its argument and does nothing.
 */
package ui.lambdas

internal object IgnoreIntLambda : (Int) -> Unit {
    override fun invoke(p1: Int) {}
}
