/*
 * A shared callback that accepts a String, ignores it and does nothing.
 */
package app.ui.actions

internal object StringConsumer : (String) -> Unit {
    override fun invoke(it: String) {
    }
}
