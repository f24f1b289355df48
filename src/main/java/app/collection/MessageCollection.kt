package app.collection

import app.callbacks.ChannelManager
import app.channel.BaseChannel
import app.channel.GroupChannel
import app.chat.main.ConnectionManager
import app.chat.main.ManagerFunctionInvoker
import app.filemessage.MessageManager
import app.sdk.SdkEntry
import com.sendbird.android.exception.SendbirdException
import handler.MessageCollectionHandler
import params.MessageCollectionCreateParams
import sendbird.log.SendbirdLog

/**
 * The message collection of one group channel (absent from the tree; written from its callers:
 * SdkEntry.2.kt's createMessageCollection, which builds it with the collection's create params and
 * sets its handler, and app/tasks/SwitchCallable). What it shows comes from the local cache and the
 * server and is kept up to date by the channel's events (BaseMessageCollection).
 */
internal class MessageCollection(
    context: ConnectionManager,
    channelManager: ChannelManager,
    messageManager: MessageManager,
    invoker: ManagerFunctionInvoker,
    userId: String,
    channel: GroupChannel,
    params: MessageCollectionCreateParams,
) : BaseMessageCollection(context, channelManager, messageManager, invoker, userId, channel,
    params.messageListParams, params.startingPoint, false) {

    fun setHandler(handler: MessageCollectionHandler?) {
        messageCollectionHandler = handler
    }

    /** The channel as the server holds it now (and so into the cache); 400201 when it is gone. */
    override fun fetchChannel(): BaseChannel =
        channelManager.fetchChannel(channel.url, false) ?: throw SendbirdException("Channel not found: ${channel.url}", 400201)

    companion object {
        /**
         * A collection of [params]'s channel for the current user, with its handler set
         * (SdkEntry.2.kt's createMessageCollection on the build's chat main): page sizes that are
         * not positive become 40.
         */
        @JvmStatic
        fun create(params: MessageCollectionCreateParams): MessageCollection {
            val listParams = params.messageListParams.copy()
            val mcParams = MessageCollectionCreateParams(params.startingPoint, params.channel, params.messageCollectionHandler, listParams)
            mcParams.isOpen = params.isOpen
            if (listParams.previousResultSize <= 0) {
                SendbirdLog.logWarning("-- warning (previous size is set the default value)")
                listParams.previousResultSize = 40
            }
            if (listParams.nextResultSize <= 0) {
                SendbirdLog.logWarning("-- warning (next size is set the default value)")
                listParams.nextResultSize = 40
            }
            val chatMain = SdkEntry.getMainInstance(true)
            val channelManager = chatMain.channelManager()
            val context = chatMain.getContext()
            // "no_user" stands in when no user is logged in.
            val userId = context.currentUser?.userId ?: "no_user"
            val collection = MessageCollection(context, channelManager, channelManager.messageManager(),
                ManagerFunctionInvoker(chatMain, 1), userId, mcParams.channel, mcParams)
            collection.setHandler(mcParams.messageCollectionHandler)
            // Collections are guarded by their own monitor because other code may iterate them.
            synchronized(channelManager.collections) { channelManager.collections.add(collection) }
            return collection
        }
    }
}
