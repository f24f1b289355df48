package app.relay

import app.compose.util.ResultReceiver
import app.task.TaskRegistry
import app.task.TaskResult
import callback.Listener

/**
 * Hands a result on to a waiter. The [mode]/[target] pair selects how the result is handed off:
 *  - [MODE_DIRECT]     hands the result to [target], a raw [Listener].
 *  - [MODE_RECEIVER]   forwards the result into [target], a [ResultReceiver]; a missing result is
 *                      replaced by an error result.
 *  - any other mode    takes the listeners pending under [target] (a token) out of [TaskRegistry]
 *                      and passes the result to each of them.
 */
class CallbackRelay(var target: Any?, val mode: Int) : Listener {

    override fun accept(result: Any?) {
        when (mode) {
            MODE_DIRECT -> {
                // A null target throws here rather than silently dropping the result.
                val listener = target as Listener? ?: throw NullPointerException("Listener is not set.")
                listener.accept(result)
            }
            MODE_RECEIVER ->
                dispatchToReceiver(result as TaskResult?)
            else -> dispatchByToken(result as TaskResult?)
        }
    }

    private fun dispatchToReceiver(result: TaskResult?) {
        // A null result is delivered as an error result with code -3.
        (target as ResultReceiver).deliver(result ?: TaskResult(-3))
    }

    private fun dispatchByToken(result: TaskResult?) {
        val token = target as String?
        val waiters =
            synchronized(TaskRegistry.lock) {
                // Removing the entry inside the lock means only one accept takes a token's
                // waiters; later calls for that token find nothing and return.
                TaskRegistry.pending[token]?.also { TaskRegistry.pending.remove(token) }
            } ?: return
        // Waiters run after the lock is released, so no listener runs while holding it.
        var i = 0
        while (i < waiters.size) {
            waiters[i].accept(result)
            i++
        }
    }

    companion object {
        private const val MODE_DIRECT = 0
        private const val MODE_RECEIVER = 1
    }
}
