package app.handlers;

import app.channel.BaseChannel;
import channel.ChannelType;
import channel.GroupChannel;

import app.chatmodel.ChangelogOrder;

import com.sendbird.android.shadow.com.google.gson.u_2;

import java.util.List;

import store.DataStore;

/**
 * Channel cache addressed by channel URL. Bulk methods take and return raw Lists, so element types
 * are not checked at compile time.
 */
public interface ChannelRepository extends DataStore {
    BaseChannel getChannel(String channelUrl);

    BaseChannel createChannel(ChannelType channelType, u_2 json, boolean firstFlag, boolean secondFlag);

    int checkInit(List channels, boolean flag);

    void clear();

    void close();

    GroupChannel getChannelByOrder(ChangelogOrder order);

    BaseChannel upsertChannel(BaseChannel channel, boolean flag);

    List getAllChannels();

    List getPendingChannels();

    boolean hasChannel(String channelUrl);

    boolean isEmpty();

    List createChannels(ChannelType channelType, List items, boolean flag);

    /**
     * removeChannels takes channel URLs, while upsertChannels takes channel objects.
     */
    void removeChannels(List channelUrls);

    void removeChannel(String channelUrl);

    List upsertChannels(List channels, boolean flag);
}
