/*
 * Forwards a channel-list upsert result to the collection's group channel handler by wrapping a
 * non-null channel list in a ListActionFunction and dispatching it; the exception argument is
 * never read.
 */
package app.collection

import app.channel.GroupChannel
import app.chat.handler.ChannelListCallback
import app.sdk.util.dispatchWithStackTrace
import app.ui.compose.ListActionFunction
import com.sendbird.android.exception.SendbirdException

private class CollectionCacheCallback(
    private val collection: GroupChannelCollection
) : ChannelListCallback {
    override fun onUpsertResult(channels: List<GroupChannel>?, e: SendbirdException?) {
        // A null list dispatches nothing, even when an exception is present.
        if (channels != null) {
            collection.groupChannelHandler.dispatchWithStackTrace(
                ListActionFunction(
                    channels,
                    10
                )
            )
        }
    }
}
