package com.syvinor.shake.internal

import android.util.Log

/**
 * The SDK's own log: everything goes to logcat under the "Shake" tag, and the recent lines stay in
 * memory for a crash report (LogCollector).
 */
object Analytics {
    private const val TAG = "Shake"
    private const val MAX_LINES = 500
    private val lines = ArrayDeque<String>()

    @JvmStatic fun log(message: String) { Log.d(TAG, message); keep('D', message) }
    @JvmStatic fun logEvent(message: String) { Log.i(TAG, message); keep('I', message) }
    @JvmStatic fun trackEvent(message: String) { Log.i(TAG, message); keep('I', message) }
    @JvmStatic fun trackError(message: String, e: Throwable?) { Log.e(TAG, message, e); keep('E', message + (e?.let { "\n" + it.stackTraceToString() } ?: "")) }
    @JvmStatic fun logDebug(message: String) { Log.d(TAG, message); keep('D', message) }
    @JvmStatic fun logInfo(message: String) { Log.i(TAG, message); keep('I', message) }
    @JvmStatic fun logWarning(message: String) { Log.w(TAG, message); keep('W', message) }
    @JvmStatic fun logError(message: String) { Log.e(TAG, message); keep('E', message) }
    @JvmStatic fun logError(message: String, e: Throwable?) = trackError(message, e)

    /** The last lines logged, oldest first. */
    @JvmStatic @Synchronized fun recentLines(): List<String> = lines.toList()

    @Synchronized
    private fun keep(level: Char, message: String) {
        lines.addLast("${System.currentTimeMillis()} $level/$TAG: $message")
        while (lines.size > MAX_LINES) lines.removeFirst()
    }
}
