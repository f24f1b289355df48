package handler

import app.channel.GroupChannel
import app.collection.CollectionContext
import app.collection.GroupChannelContext
import app.message.BaseMessage
import com.sendbird.android.exception.SendbirdException

/**
 * What a message collection tells the app (written from BaseMessageCollection's dispatches):
 * messages added, updated and deleted in its view, its channel changed or deleted, and a gap too
 * large to fill.
 */
interface MessageCollectionHandler {
    fun onMessagesAdded(context: CollectionContext, channel: GroupChannel, messages: List<BaseMessage>)
    fun onMessagesUpdated(context: CollectionContext, channel: GroupChannel, messages: List<BaseMessage>)
    fun onMessagesDeleted(context: CollectionContext, channel: GroupChannel, messages: List<BaseMessage>)
    fun onChannelUpdated(context: GroupChannelContext, channel: GroupChannel)
    fun onChannelDeleted(context: GroupChannelContext, channelUrl: String)
    fun onHugeGapDetected()
}

/** A message collection's init: first what the cache holds, then the server's answer. */
interface MessageCollectionInitHandler {
    fun onCacheResult(cachedList: List<BaseMessage>?, e: SendbirdException?)
    fun onApiResult(apiResultList: List<BaseMessage>?, e: SendbirdException?)
}

/** A page of messages loaded by a message collection, or the error. */
fun interface LoadMessagesHandler {
    fun onResult(messages: List<BaseMessage>?, e: SendbirdException?)
}

/** The request ids of the failed messages removed, or the error. */
fun interface RemoveFailedMessagesHandler {
    fun onResult(requestIds: List<String>?, e: SendbirdException?)
}
