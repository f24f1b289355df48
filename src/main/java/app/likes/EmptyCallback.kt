/*
 * A stateless, shared no-op callback for places that need a handler but ignore the call.
 */
package app.likes

object EmptyCallback : () -> Unit {
    override fun invoke() {}
}
