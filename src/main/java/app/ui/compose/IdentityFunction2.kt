/*
 * Returns its argument unchanged, null included, as a one-argument function.
 */
package app.ui.compose

object IdentityFunction2 : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? = value
}
