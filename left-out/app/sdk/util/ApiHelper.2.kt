// The rest of app.sdk.util.ApiHelper (src/main/java/app/sdk/util/ApiHelper.kt): handing a
// callback to the app on the thread the SDK is set to (main thread or a new thread), with the
// caller's stack. It reads the SDK's settings from SdkEntry / SendbirdChatMain, which are not in
// the build yet. Move it back into the object with them.
package app.sdk.util

import android.os.Handler
import android.os.Looper
import app.callbacks.SwitchCallback
import app.collection2.EventHandlerSet
import app.sdk.SdkEntry
import app.stats.EventType
import app.tasks2.TaskCallable
import sendbird.log.LogLevel2
import sendbird.log.SendbirdLog
import websocket.TaskRunnable
import java.io.File
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicLong

internal object ApiHelper {
    /**
     * Lazy, so the main Looper is looked up only when something is first posted.
     */
    private val mainHandler: Lazy<Handler> = lazy { Handler(Looper.getMainLooper()) }

    fun <T> dispatchWithStackTrace(context: T?, task: (T) -> Unit) {
        // Frames are captured on the caller's thread so the task run later can carry where it was
        // requested.
        val frames: Array<StackTraceElement> = Thread.currentThread().stackTrace
        if (context == null) return

        // Before the SDK is initialized, every task goes to the main thread.
        if (!SdkEntry.initialized) {
            val runner = SwitchCallback(5, context, frames)
            mainHandler.value.post(AnimateToContinuation(task, 0, runner))
            return
        }

        val sdk = SdkEntry.getMainInstance(true)
        val executor = sdk.config.workExecutor

        val wrapped = TaskRunnable(task, context, frames, 2)
        // Any other thread option leaves the task unrun.
        when (executor.threadOption) {
            ChatType.UI_THREAD -> {
                val runner = EventHandlerSet.uiThreadBlock
                mainHandler.value.post(AnimateToContinuation(wrapped, 0, runner))
            }
            ChatType.NEW_THREAD -> {
                val ex = executor.executorService.value
                ex.execute(wrapped)
            }
            else -> {}
        }
    }
}
