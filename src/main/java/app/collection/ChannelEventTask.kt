/*
 * Runs one channel event for a GroupChannelCollection when its caller invokes call(). Kind 0
 * treats the channel as deleted, and any other kind treats it as updated. A deletion removes the
 * URL from the repository and removes the channel from the collection. The handler is told only
 * when that removal returns true and the collection is initialized. An update goes through
 * upsertChannels, and applyCacheResults consumes its results.
 */
package app.collection

import app.channel.BaseChannel
import app.channel.GroupChannel
import app.helpers.CollectionEventDetail
import sendbird.log.SendbirdLog
import app.sdk.util.ApiHelper
import java.util.concurrent.Callable

internal class ChannelEventTask(
    val kind: Int,
    private val channel: BaseChannel,
    val source: CollectionEventSource,
    private val collection: GroupChannelCollection,
    private val eventDetail: CollectionEventDetail
) : Callable<Unit> {
    override fun call() {
        when (kind) {
            0 -> {
                SendbirdLog.logInfoFormat(">> GroupChannelCollection::onChannelDeleted() source : $source, detail: ${eventDetail}")
                // The URL leaves the repository's set of the collection's channels.
                collection.channelRepository.channelUrls.remove(channel.url)
                // Both branches cast to GroupChannel, so any other BaseChannel throws here.
                if (collection.deleteChannels(listOf(channel as GroupChannel))) {
                    if (collection.isInitialized) {
                        // ActionHandler kind 27, written in place: the handler's deleted callback.
                        ApiHelper.dispatchWithStackTrace(collection.groupChannelHandler) {
                            it.onChannelsDeleted(GroupChannelContext(source, eventDetail), listOf(channel.url))
                        }
                    }
                }
            }

            else -> {
                SendbirdLog.logInfoFormat(">> GroupChannelCollection::onChannelUpdated() source : $source, channel: ${channel.url}")
                // Updates never check isInitialized themselves; applyCacheResults receives every
                // upsert result.
                collection.applyCacheResults(
                    collection.upsertChannels(
                        source,
                        eventDetail,
                        listOf(channel as GroupChannel)
                    )
                )
            }
        }
    }
}
