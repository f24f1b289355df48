/*
 * A shared Boolean callback that ignores its argument and does nothing.
 */
package app.ui.actions2

internal object NoOpBooleanCallback : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) = Unit
}
