/*
 * An (Int) -> Unit object that ignores its argument and does nothing.
 */
package app.onboarding

internal object IntNoopBlock : (Int) -> Unit {
    override fun invoke(value: Int) {}
}
