package app.chat.handler

/** Told that an operation (a connect or disconnect step) completed. */
fun interface DisconnectCompletionHandler {
    fun onComplete()
}
