/*
 * Shared single-argument string callback that ignores its input entirely.
 */
package app.filter.sheet

object TextNoOpSecond : (String) -> Unit {
    override fun invoke(text: String) = Unit
}
