/*
 * A callback that does nothing when invoked and holds no state.
 */
package app.modules

class EmptyAction : () -> Unit {
    override fun invoke() {
    }
}
