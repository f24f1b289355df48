/*
 * Does nothing when invoked; a stateless zero-argument callback.
 */
package app.modules

class NoOpCallback : () -> Unit {
    override fun invoke() { }
}
