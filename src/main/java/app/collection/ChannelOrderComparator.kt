package app.collection

import app.channel.GroupChannel
import app.chatmodel.ChangelogOrder

/**
 * Both kinds delegate to the same call with the query order and its channel sort order, so kind
 * never changes the result.
 */
internal class ChannelOrderComparator constructor(
    private val queryOrder: ChangelogOrder,
    private val kind: Int
): Comparator<GroupChannel> {

    override fun compare(o1: GroupChannel, o2: GroupChannel): Int {
        when (kind) {
            0 -> {
                return ChangelogOrder.compareChannels(o1, o2, queryOrder, queryOrder.channelSortOrder)
            }
            else -> {
                return ChangelogOrder.compareChannels(o1, o2, queryOrder, queryOrder.channelSortOrder)
            }
        }
    }

}
