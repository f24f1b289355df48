/*
 * Shared string callback that discards the given text and returns Unit.
 */
package app.filter.sheet

object TextNoOpFirst : (String) -> Unit {
    override fun invoke(text: String) = Unit
}
