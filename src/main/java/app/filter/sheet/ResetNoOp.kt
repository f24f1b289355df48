/*
 * Shared no-argument callback with an empty body, returning Unit immediately.
 */
package app.filter.sheet

object ResetNoOp : () -> Unit {
    override fun invoke() = Unit
}
