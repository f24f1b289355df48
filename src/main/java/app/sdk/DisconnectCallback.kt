package app.sdk

/** Told that a disconnect finished. */
fun interface DisconnectCallback {
    fun onDisconnected()
}
