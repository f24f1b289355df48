/*
 * A mutable holder for a channel DAO, a filter, a change flag and a ChatDatabaseHelper.
 */
package app.handlers;

import app.database.ChannelDao;
import dao.ChannelFilter;

public final class PendingChannelEntry implements CacheEntry {
    public ChannelDao dao;
    public boolean hasChanged;
    public ChannelFilter filter;
    public ChatDatabaseHelper channelState;
}
