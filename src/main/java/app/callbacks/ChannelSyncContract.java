/*
 * Declares what a channel sync store offers: whether syncing finished, clearing and resetting,
 * updating and reading the channel keys kept per list order, a ChannelSync for a query, and
 * whether an order is fully synced.
 */
package app.callbacks;

import app.chatmodel.GroupChannelListQueryOrder;
import app.chatmodel.GroupChannelListQuery;
import app.sync.ChannelSync;
import app.channel.GroupChannel;
import java.util.List;
import java.util.Set;

public interface ChannelSyncContract {
    public abstract boolean isSyncCompleted();

    public abstract void clearCache();

    public abstract void reset();

    public abstract void updateChannelOrder(GroupChannelListQueryOrder changeLogOrder, List<GroupChannel> channels, List<String> deletedKeys);

    public abstract Set<String> getChannelKeys(GroupChannelListQueryOrder changeLogOrder);

    public abstract ChannelSync getQuery(GroupChannelListQuery query);

    public abstract boolean isOrderSynced(GroupChannelListQueryOrder changeLogOrder);
}
