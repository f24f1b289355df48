/*
 * Binds a fixed y0_2 argument to a suspend block, so invoking with a scope runs the block with
 * both.
 */
package h1

import kotlinx.coroutines.CoroutineScope

internal class z1_2(
    private val block: suspend CoroutineScope.(y0_2) -> Unit,
    private val argument: y0_2,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        this.block(
            scope,
            this.argument,
        )
    }
}
