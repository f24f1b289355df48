/*
 * Calling it passes the inverse of flag to callback, so a true flag gives false.
 */
package app.network.config

internal class DelayedInvoker(
    val callback: (Boolean) -> Unit,
    val flag: Boolean,
    val variant: Int
) : Function0<Unit> {
    override fun invoke() {
        callback(!flag)
    }
}
