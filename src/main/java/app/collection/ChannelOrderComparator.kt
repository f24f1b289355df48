/*
 * Orders group channels by delegating to GroupChannelListQueryOrder.compareChannels with the query
 * order and its channel sort order. Both values of kind give the same comparison, so sorting
 * results do not depend on it.
 */
package app.collection

import app.channel.GroupChannel
import app.chatmodel.GroupChannelListQueryOrder

internal class ChannelOrderComparator constructor(
    private val queryOrder: GroupChannelListQueryOrder,
    private val kind: Int
): Comparator<GroupChannel> {

    override fun compare(o1: GroupChannel, o2: GroupChannel): Int {
        when (kind) {
            0 -> {
                return GroupChannelListQueryOrder.compareChannels(o1, o2, queryOrder, queryOrder.channelSortOrder)
            }
            else -> {
                return GroupChannelListQueryOrder.compareChannels(o1, o2, queryOrder, queryOrder.channelSortOrder)
            }
        }
    }

}
