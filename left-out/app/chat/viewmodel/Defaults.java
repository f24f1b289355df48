/*
 * Holds one shared MessageCache, built from a null CacheConfig, as DEFAULT.
 */
package app.chat.viewmodel;

import cache.CacheConfig;
import cache.MessageCache;

public abstract class Defaults {
    public static final MessageCache DEFAULT = new MessageCache((CacheConfig) null);
}
