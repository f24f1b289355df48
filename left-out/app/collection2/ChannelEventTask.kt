package app.collection2

import app.channel.BaseChannel
import app.channel.wiring.ActionHandler
import app.helpers.CollectionEventDetail
import sendbird.log.SendbirdLog as Logger
import app.sdk.util.dispatchWithStackTrace
import java.util.concurrent.Callable

private class ChannelEventTask(
    val kind: Int,
    private val channel: BaseChannel,
    val source: CollectionEventSource,
    private val collection: GroupChannelCollection,
    private val eventDetail: CollectionEventDetail
) : Callable<Unit> {
    /**
     * Kind 0 handles a channel deletion, and every other kind handles an update.
     */
    override fun call() {
        when (kind) {
            0 -> {
                Logger.logInfoFormat(">> GroupChannelCollection::onChannelDeleted() source : $source, detail: ${eventDetail}")
                // The URL is removed from the registry only while handlers are registered.
                val handlersEmpty = collection.eventRegistry.handlersEmpty()
                if (!handlersEmpty) {
                    collection.eventRegistry.removeChannel(
                        collection.query.key,
                        null,
                        listOf(channel.url)
                    )
                }
                // The deletion event fires only when the delete changed the collection and the
                // collection is still live.
                if (collection.deleteChannels(listOf(channel))) {
                    if (collection.isLive()) {
                        collection.groupChannelHandler.dispatchWithStackTrace(
                            ActionHandler(
                                27,
                                CollectionEvent(
                                    source,
                                    eventDetail
                                ), listOf(channel.url)
                            )
                        )
                    }
                }
            }

            else -> {
                Logger.logInfoFormat(">> GroupChannelCollection::onChannelUpdated() source : $source, channel: ${channel.url}")
                // Upserts the single channel and applies the added, updated and deleted results.
                collection.applyCacheResults(
                    collection.upsertChannels(
                        source,
                        eventDetail,
                        listOf(channel)
                    )
                )
            }
        }
    }
}
