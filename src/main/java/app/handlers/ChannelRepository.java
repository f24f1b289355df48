package app.handlers;

import app.channel.BaseChannel;
import app.channel.ChannelType;
import app.channel.GroupChannel;

import app.chatmodel.GroupChannelListQueryOrder;

import app.sdk.Logger2;

import com.google.gson.JsonObject;

import java.util.List;

/**
 * Channel cache addressed by channel URL (ChannelDataSource): the channel instances kept in
 * memory and their rows in the DB. Its listeners (lookup/log) are told before message chunks reset.
 */
public interface ChannelRepository extends Logger2 {
    /** The first cached group channel in the order, or null. */
    GroupChannel getChannelFromQuery(GroupChannelListQueryOrder order);

    BaseChannel findChannelByUrl(String channelUrl);

    /** Builds or refreshes the channel from its JSON and caches it. */
    BaseChannel findChannels(ChannelType type, JsonObject channelObject, boolean dirty, boolean insert);

    List<BaseChannel> getChannelsByType(ChannelType type, List<JsonObject> channelObjects, boolean insert);

    /** removeChannels takes channel URLs, while upsertChannels takes channel objects. */
    int deleteChannels(List<String> channelUrls, boolean keepMemCache);

    void resetMessageChunk(List<String> channelUrls);

    /** Stamps the channel's message collection access time. */
    void removeChannelByUrl(String channelUrl);

    boolean hasChannel(String channelUrl);

    List<BaseChannel> getAllChannels();

    /** The cached group channels. */
    List<BaseChannel> getPendingChannels();

    void clearMemoryCache();

    boolean clearDb();

    /** Loads every channel row into memory. */
    void loadChannels();

    BaseChannel upsertChannel(BaseChannel channel, boolean insert);

    List<BaseChannel> upsertChannels(List<BaseChannel> channels, boolean insert);
}
