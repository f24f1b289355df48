// The rest of app.channel.FeedChannel (src/main/java/app/channel/FeedChannel.kt): its message
// collection and the my-last-read notification. They wait on FeedChannelCollection, the SDK main
// (ConnectionManagerHolder), the channel cache (ChannelCacheManager.updateReceipt) and the handler
// dispatch (ChannelHandlerBlock), which are not in the build yet. parseJson's last step goes with
// them: when my last read moved forward since the previous parse, it notifies on a thread:
//     // Notifies listeners when my last read moved forward since the previous update.
//     if (hasUnread) f_2.startThread("ntf-mlr", ChannelTaskRunnable(this, 7))
// Feed channels are not used by the app's chat (group channels only).
package app.channel

import app.chat.main.ConnectionManager
import app.chat.main.EventDispatcherLambda
import app.collection.FeedChannelCollection
import app.core.ConnectionManagerHolder
import app.json.JsonUtils
import sendbird.log.SendbirdLog
import app.manager.ChannelHandlerBlock
import app.callbacks.ChannelManager
import app.message.MessageUpdate
import app.filemessage.MessageManager
import params.MessageListParams
import app.tasks.ChannelTaskRunnable
import app.util.AppHelpers
import app.viewmodel.FeedMessageCollectionHandler
import com.bumptech.glide.f_2
import com.sendbird.android.exception.SendbirdException
import com.google.gson.JsonObject

class FeedChannel {
    fun createMessageCollection(messageListParams: MessageListParams, handler: FeedMessageCollectionHandler?): FeedChannelCollection {
        val cm = ConnectionManagerHolder.getMain(true)
        val copiedParams = messageListParams.copy()
        val eventLogger = cm.channelManager()
        val eventDispatcher = EventDispatcherLambda(cm, 2)

        // Non-positive page sizes are set to 40 on both sides.
        if (copiedParams.previousResultSize <= 0) {
            SendbirdLog.warning("-- warning (previous size is set the default value)")
            copiedParams.previousResultSize = 40
        }
        if (copiedParams.nextResultSize <= 0) {
            SendbirdLog.warning("-- warning (next size is set the default value)")
            copiedParams.nextResultSize = 40
        }

        val collection = FeedChannelCollection(
            eventLogger.context,
            eventLogger,
            eventLogger.messageManager(),
            eventDispatcher,
            eventLogger.context.currentUser?.userId ?: "no_user",
            this,
            copiedParams,
            eventLogger.syncManager
        )
        // The handler is attached only if the collection is not disposed. The collection is still
        // registered and returned either way.
        if (collection.isDisposed()) {
            SendbirdLog.warning("MessageCollectionHandler is not set because collection has been disposed")
        } else {
            collection.messageCollectionHandler = handler
        }
        // The collections list is shared, so additions hold its monitor.
        synchronized(eventLogger.collections) {
            eventLogger.collections.add(collection)
        }
        return collection
    }

    fun notifyMyLastReadUpdated() {
        SendbirdLog.dev(">> FeedChannel::notifyMyLastReadUpdated()")

        // One value is used for the stored field, the cache receipt and the event, so all three
        // agree. The next parseJson compares against it.
        val lastMyLastRead = groupChannel.myLastRead
        this.lastMyLastRead = lastMyLastRead

        val context = this.channelManager
        context.channelCache().updateReceipt(url, lastMyLastRead, MessageUpdate.READ)

        val eventDispatcher = ChannelHandlerBlock(this, lastMyLastRead, 1)
        val dispatcher = context.handlerDispatcher
        dispatcher.dispatch(eventDispatcher)
    }
}
