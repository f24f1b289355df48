/*
 * Holder of public counters, a timestamp and a thread-safe map.
 */
package app.chat;

import java.util.concurrent.ConcurrentHashMap;

public final class ChatStats {
    public int total;

    public int pending;

    public int failed;

    public int platform;

    public long lastUpdated;

    public final ConcurrentHashMap entries = new ConcurrentHashMap();
}
