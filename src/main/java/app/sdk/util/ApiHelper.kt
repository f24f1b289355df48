package app.sdk.util

import app.stats.EventType
import sendbird.log.LogLevel
import sendbird.log.SendbirdLog
import java.io.File
import java.util.concurrent.Callable
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicLong

internal object ApiHelper {
    /**
     * Lazy, so the main Looper is looked up only when something is first posted.
     */
    private val mainHandler: Lazy<android.os.Handler> = lazy { android.os.Handler(android.os.Looper.getMainLooper()) }

    /**
     * Hands [task] the app's callback [context] on the main thread (the SDK's default callback
     * thread), carrying the caller's stack in a failure's trace. A null callback is skipped.
     */
    @JvmStatic
    fun <T> dispatchWithStackTrace(context: T?, task: (T) -> Any?) {
        // Frames are captured on the caller's thread so the task run later can carry where it was
        // requested.
        val frames: Array<StackTraceElement> = Thread.currentThread().stackTrace
        if (context == null) return
        mainHandler.value.post {
            try {
                task(context)
            } catch (e: Throwable) {
                e.stackTrace += frames
                throw e
            }
        }
    }

    val jsonMediaType: MediaType = "application/json; charset=utf-8".toMediaType()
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

    /**
     * The chat service's REST and WebSocket hosts when set (the start command and tests point them
     * at the chat stand-in); otherwise each is the app id's default host.
     */
    @Volatile
    var apiHost: String? = null

    @Volatile
    var wsHost: String? = null

    fun buildApiBaseUrl(appId: String): String =
        apiHost ?: "https://api-$appId.sendbird.com"

    fun buildWsBaseUrl(appId: String): String =
        wsHost ?: "wss://ws-$appId.sendbird.com"

    fun File.calculateFileSize(): Int {
        // A fresh pool per call; get() blocks the caller until the size is computed, and any
        // failure yields 0.
        val pool = Executors.newSingleThreadExecutor(NamedThreadFactory("fi-sz"))
        return try {
            pool.submit(Callable { length().toInt() }).get() as Int
        } catch (e: Exception) {
            SendbirdLog.printLog(
                LogLevel.DEBUG,
                SendbirdLog.defaultTag.tag(),
                "Failed to calculate the file size\n${SendbirdLog.stackTraceString(e)}"
            )
            0
        } finally {
            pool.shutdown()
        }
    }

}
