/*
 * A stateless, shared callback that accepts any String and discards it.
 */
package app.likes

object IgnoreStringCallback : (String) -> Unit {
    override fun invoke(it: String) {}
}
