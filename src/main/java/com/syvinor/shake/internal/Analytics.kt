package com.syvinor.shake.internal

import android.util.Log

/** The SDK's own log: everything goes to logcat under the "Shake" tag. */
object Analytics {
    private const val TAG = "Shake"

    @JvmStatic fun log(message: String) { Log.d(TAG, message) }
    @JvmStatic fun logEvent(message: String) { Log.i(TAG, message) }
    @JvmStatic fun trackEvent(message: String) { Log.i(TAG, message) }
    @JvmStatic fun trackError(message: String, e: Throwable?) { Log.e(TAG, message, e) }
    @JvmStatic fun logDebug(message: String) { Log.d(TAG, message) }
    @JvmStatic fun logInfo(message: String) { Log.i(TAG, message) }
    @JvmStatic fun logWarning(message: String) { Log.w(TAG, message) }
    @JvmStatic fun logError(message: String) { Log.e(TAG, message) }
}
