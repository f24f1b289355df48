package instrument

import android.util.Log

/** One caught crash of the given [type]; [send] writes it to the log. */
class CrashReport(val throwable: Throwable?, val type: CrashType) {
    val timestamp: Long = System.currentTimeMillis()

    fun send() {
        Log.e("CrashReport", "$type at $timestamp", throwable)
    }
}
