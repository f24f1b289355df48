package app.cache;

import billing.SettleAtContinuation;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A {@link LinkedHashMap} kept in access order that drops its eldest entry
 * once it holds more entries than the configured maximum size.
 *
 * @param <K> The key type used
 * @param <V> The value type stored
 */
public final class LruCache<K, V> extends LinkedHashMap<K, V> {

    public final SettleAtContinuation config;

    /**
     * Creates a new LruCache object
     *
     * @param config holds the maximum size of the cache
     * @param initialCapacity the initial capacity of the map
     */
    public LruCache(SettleAtContinuation config, int initialCapacity) {
        // Access order makes get and put move an entry to the tail, so the eldest entry is always
        // the least recently used one.
        super(initialCapacity, 0.75f, /* accessOrder */ true);
        this.config = config;
    }

    @Override
    public final boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        // Called after each insertion and removes at most one entry per call. With maxSize 0, the
        // entry just added is itself the eldest and is dropped at once.
        return size() > config.maxSize;
    }
}
