/*
 * A shared no-argument callback that does nothing when invoked.
 */
package app.sms

object DefaultCallback : Function0<Unit> {
    override fun invoke() {
        // empty lambda
    }
}
