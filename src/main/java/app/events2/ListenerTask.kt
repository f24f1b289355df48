package app.events2

import command.Command
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch

/**
 * Hands [command] to one ordered [listener] and returns once the listener calls back, so the
 * ordered listeners of a command run one after another. [kind] 9 is the ordered dispatch.
 */
class ListenerTask(
    private val kind: Int,
    private val listener: ActionCallback,
    private val command: Command
) : Callable<Unit> {
    override fun call() {
        val done = CountDownLatch(1)
        listener.dispatch(command) { done.countDown() }
        done.await()
    }
}
