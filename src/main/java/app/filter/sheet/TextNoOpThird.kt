/*
 * Shared string callback that accepts any text and does nothing.
 */
package app.filter.sheet

object TextNoOpThird : (String) -> Unit {
    override fun invoke(text: String) = Unit
}
