package util

/** Called when a timer ([app.sdk.util.ConnectionHandle]) fires. */
fun interface TimerEventHandler {
    fun onTimeout()
}
