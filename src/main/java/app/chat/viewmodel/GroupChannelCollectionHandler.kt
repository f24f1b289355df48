package app.chat.viewmodel

import app.channel.GroupChannel
import app.collection.GroupChannelContext

/**
 * The app's handler of a group channel collection: channels added to, updated in and deleted from
 * the collection, with what caused the change. Written from its callers (GroupChannelCollection,
 * ChannelEventTask, GroupChannelCollectionCreateParams).
 */
interface GroupChannelCollectionHandler {
    fun onChannelsAdded(context: GroupChannelContext, channels: List<GroupChannel>)

    fun onChannelsUpdated(context: GroupChannelContext, channels: List<GroupChannel>)

    fun onChannelsDeleted(context: GroupChannelContext, deletedChannelUrls: List<String>)
}
