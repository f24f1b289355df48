/*
 * Shared string callback whose invoke does nothing with text, returning Unit.
 */
package app.filter.sheet

object TextNoOpFourth : (String) -> Unit {
    override fun invoke(text: String) = Unit
}
