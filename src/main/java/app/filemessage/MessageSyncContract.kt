package app.filemessage

import app.sync.EventListener
import app.sync.Step

/**
 * The local cache's message sync (MessageSyncManager): workers that fill the cached message range
 * of channels, one runner per channel fed with sync steps.
 */
interface MessageSyncContract {
    /** Starts (or resizes) the sync workers; stops them when there is no connection or user. */
    fun startMessageSync()

    fun stopMessageSync()

    /** Queues a sync step for its channel; [onDone] hears when the channel's runner finishes. */
    fun enqueue(params: Step, onDone: EventListener?)

    /** Stops and forgets the syncs of the channels. */
    fun disposeChannels(channelUrls: Collection<String>)
}
