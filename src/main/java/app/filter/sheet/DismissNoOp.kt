/*
 * Shared no-argument callback that ignores the call and returns Unit.
 */
package app.filter.sheet

object DismissNoOp : () -> Unit {
    override fun invoke() = Unit
}
