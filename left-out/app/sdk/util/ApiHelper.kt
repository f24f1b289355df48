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

    val jsonMediaType: lp.s_2 = x7.s_2.t("application/json; charset=utf-8")
    /**
     * Seeded from the clock, so numbering starts near the current epoch millis rather than at
     * zero.
     */
    val sequence: AtomicLong = AtomicLong(System.currentTimeMillis())
    val logPublishConfig: Map<String, List<EventType>> = mapOf(
        "allow_sdk_request_log_publish" to listOf(EventType.API_RESULT, EventType.WS_CONNECT),
        "allow_sdk_feature_local_cache_log_publish" to
            listOf(EventType.FEATURE_LOCAL_CACHE, EventType.FEATURE_LOCAL_CACHE_EVENT),
        "allow_sdk_noti_stats_log_publish" to listOf(EventType.NOTIFICATION_STATS)
    )

    fun buildApiBaseUrl(appId: String): String =
        "https://api-$appId.sendbird.com"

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

    fun File.calculateFileSize(): Int {
        // A fresh pool per call; get() blocks the caller until the size is computed, and any
        // failure yields 0.
        val pool = Executors.newSingleThreadExecutor(NamedThreadFactory2("fi-sz"))
        return try {
            pool.submit(TaskCallable(this, 11)).get() as Int
        } catch (e: Exception) {
            SendbirdLog.printLog(
                LogLevel2.DEBUG,
                SendbirdLog.defaultTag.tag(),
                "Failed to calculate the file size\n${SendbirdLog.stackTraceString(e)}"
            )
            0
        } finally {
            pool.shutdown()
        }
    }

}
