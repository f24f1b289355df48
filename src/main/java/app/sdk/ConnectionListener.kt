package app.sdk

/** Told when the device's network comes back or goes away (the chat main reconnects on it). */
internal interface ConnectionListener {
    fun onNetworkConnected()
    fun onNetworkDisconnected()
}
