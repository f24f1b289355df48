package app.executors

import app.sdk.util.ConnectionCoordinator

/** Makes the chat SDK copy's cancelable executors. */
internal object CancelableExecutors {
    fun newSingleThread(name: String): ConnectionCoordinator = ConnectionCoordinator(name)
}
