package app.handlers;

import model.ChannelFilter;
import model.ChannelState;

/**
 * Mutable cache entry whose public fields are set directly by callers.
 */
public final class PendingChannelEntry implements CacheEntry {
    public ChannelDao dao;
    public boolean hasChanged;
    public ChannelFilter filter;
    public ChannelState channelState;
}
