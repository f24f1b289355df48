package util

import com.sendbird.android.exception.SendbirdException

/** A delay in milliseconds as "1.5s" (or "300ms" under a second), for the connection logs. */
fun Long.formatMilliseconds(): String = if (this < 1000L) "${this}ms" else "${this / 1000.0}s"

/**
 * Whether the server itself refused the login (any code but 0 outside the client's own 800xxx
 * connection errors). The connecting state then neither falls back to the cached user nor
 * reconnects: the session closes and the caller gets the error.
 */
fun SendbirdException.isRetryableError(): Boolean = code != 0 && code !in 800000..899999
