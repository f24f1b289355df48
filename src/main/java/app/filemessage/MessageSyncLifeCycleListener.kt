package app.filemessage

import app.sync.Step

/** Hears from the message sync (subscribed with MessageSyncManager.log) when a channel's sync step fails. */
internal fun interface MessageSyncLifeCycleListener {
    fun onMessageSyncFailed(params: Step, e: Exception)
}
