/*
 * Shared string callback that ignores its text and returns Unit.
 */
package app.filter.sheet

object TextNoOpFifth : (String) -> Unit {
    override fun invoke(text: String) = Unit
}
