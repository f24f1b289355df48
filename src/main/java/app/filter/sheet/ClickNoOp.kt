/*
 * Shared no-argument callback that does nothing and returns Unit.
 */
package app.filter.sheet

object ClickNoOp : () -> Unit {
    override fun invoke() = Unit
}
