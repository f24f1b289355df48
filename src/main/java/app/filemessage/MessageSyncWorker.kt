/*
 * Runs one worker's loop for a MessageSyncManager: it repeatedly takes the next MessageSyncRunner
 * from the owner's shared runnerQueue and runs it, so several workers can drain the same queue.
 * Each step is logged with the worker id.
 */
package app.filemessage

import com.bumptech.glide.f_2
import sendbird.log.LogCategory
import sendbird.log.SendbirdLog
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService

internal class MessageSyncWorker(
    val owner: MessageSyncManager,
    val workerId: Int,
    val executor: ExecutorService
) : Callable<Unit> {

    override fun call() {
        val category = LogCategory.MESSAGE_SYNC
        SendbirdLog.logDebugMessage(category, "running worker#$workerId.")
        // Both conditions are re-checked only between runners, so a worker blocked in take stays
        // blocked until a runner arrives or the take is interrupted.
        while (f_2.isAcceptingTasks(executor) && owner.context.isConnected()) {
            SendbirdLog.logDebugMessage(category, "worker#$workerId waiting...")
            // Blocks until a runner is available in the queue.
            val queue = owner.runnerQueue
            var runner: MessageSyncRunner? = null
            try {
                runner = queue.take()
                SendbirdLog.logDebugMessage(category, "worker#$workerId take $runner, remaining queueSize: ${queue.size}")
                // Once taken, run the runner.
                runner.run()
                SendbirdLog.logDebugMessage(category, "worker#$workerId run done for $runner")
            } catch (e: Exception) {
                SendbirdLog.logDebugMessage(
                    LogCategory.MESSAGE_SYNC,
                    "worker#$workerId interrupted $runner",
                )
            }
        }
        SendbirdLog.logDebugMessage(LogCategory.MESSAGE_SYNC, "finished worker#$workerId")
    }

}
