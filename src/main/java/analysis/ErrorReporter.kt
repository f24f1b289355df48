package analysis

import android.util.Log

/** Writes a caught throwable to the log. */
object ErrorReporter {
    fun report(e: Throwable?) {
        Log.e("ErrorReporter", "Caught by the crash shield", e)
    }
}
