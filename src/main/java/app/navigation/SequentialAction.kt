/*
 * Runs first and then second on each call, discarding whatever either returns; if first throws,
 * second is not called.
 */
package app.navigation

class SequentialAction(
    private val first: Function0<*>,
    private val second: Function0<*>,
    private val index: Int,
) : Function0<Unit> {

    override fun invoke() {
        when (index) {
            0 -> {
                this.first.invoke()
                this.second.invoke()
            }
            else -> {
                this.first.invoke()
                this.second.invoke()
            }
        }
    }
}
