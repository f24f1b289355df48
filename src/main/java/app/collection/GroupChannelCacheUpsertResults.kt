/*
 * Bundles the added, updated and deleted channels from one cache upsert, together with the event
 * context built from their source and detail.
 */
package app.collection

import app.channel.GroupChannel
import app.helpers.CollectionEventDetail

internal class GroupChannelCacheUpsertResults(
    source: CollectionEventSource,
    eventDetail: CollectionEventDetail,
    val addedChannels: List<GroupChannel>,
    val updatedChannels: List<GroupChannel>,
    var deletedChannels: List<GroupChannel>
) {
    val event = GroupChannelContext(source, eventDetail)

    /**
     * Added and updated entries print as name-to-URL pairs, and deleted channels print through
     * their own toString.
     */
    override fun toString(): String = buildString {
        append("GroupChannelCacheUpsertResults(")
        append("addedChannels=")
        append(addedChannels.map { it.name to it.url })
        append(", updatedChannels=")
        append(updatedChannels.map { it.name to it.url })
        append(", deletedChannels=")
        append(deletedChannels)
        append(')')
    }
}
