/*
 * Keeps channels in an in-memory map keyed by url, merges incoming JSON payloads into the cached
 * instances, and queues database jobs to persist or delete them. Channel JSON enters through
 * findChannels or getChannelsByType. Under the lock, these create or refresh a channel in
 * createOrUpdateChannel and then pass it to upsertChannel. upsertChannels caches every channel
 * through cacheChannel, but queues a database write only for group and feed channels while
 * connected. Message chunk resets are broadcast to the listener registered on the broadcaster
 * before the chunk is cleared and the channels are upserted again.
 */
package app.handlers

import app.channel.BaseChannel
import app.channel.ChannelType
import app.channel.FeedChannel
import app.channel.GroupChannel
import app.channel.OpenChannel
import app.chat.main.ConnectionManager
import app.chatmodel.GroupChannelListQueryOrder
import app.collection.ChannelOrderComparator
import app.sdk.ConnectionHandlerBroadcaster
import app.util.AppHelpers
import com.sendbird.android.exception.SendbirdException
import com.google.gson.JsonObject
import sendbird.log.SendbirdLog
import app.extensions.runOnChannel
import dao.ChannelFilter
import ui.BaseDataSource
import ui.isCacheDisabled
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

internal class ChannelDataSource(
    private val context: ConnectionManager, private val db: CacheEntry,
    val createChannelInstance: ChannelFactoryFunction
) : BaseDataSource<ChannelFilter>(context, db), ChannelRepository {
  /**
   * Holds the ResetMessageListener registered through log or addListener. clearDb,
   * resetMessageChunk and removeChannelByUrl send ChannelBroadcaster values through it with codes
   * 0, 1 and 2.
   */
  private val broadcaster: ConnectionHandlerBroadcaster = ConnectionHandlerBroadcaster(false)
  /**
   * cacheChannel keeps one instance per url here, so a reference obtained earlier sees later
   * payload updates. Reads such as findChannelByUrl do not take the lock.
   */
  private val channelMap: ConcurrentHashMap<String, BaseChannel> = ConcurrentHashMap()
  /**
   * Serializes create-or-update plus upsert in findChannels and job queueing in loadChannels. It
   * is reentrant, so getChannelsByType can call findChannels while already holding it.
   */
  private val lock = ReentrantLock()

  /**
   * The payload is parsed only when the runtime class matches channelType, and isDirty then
   * follows payloadDirty. A mismatch or any other type leaves the channel untouched.
   */
  private fun updateChannelPayload(
      channel: BaseChannel, payload: JsonObject, payloadDirty: Boolean
  ) {
    SendbirdLog.debug(
        "updateChannelPayload. channel dirty: " + channel.isDirty + ", payload dirty: " + payloadDirty
    )

    when (channel.channelType) {
      ChannelType.GROUP -> {
        if (channel is GroupChannel) {
          // An ephemeral payload keeps the cached last message and unread counts of the channel.
          if (AppHelpers.getBooleanOrDefault(payload, "is_ephemeral", false)) {
            // A dirty ephemeral payload is parsed as given, with no cached values added.
            if (!payloadDirty) {
              channel.lastMessage?.let { payload.add("last_message", it.toJson()) }
              payload.addProperty("unread_message_count", channel.unreadMessageCount)
              payload.addProperty("unread_mention_count", channel.unreadMentionCount)
            }
          }
          channel.parseJson(payload)
          channel.isDirty = payloadDirty
        }
      }

      ChannelType.OPEN -> {
        if (channel is OpenChannel) {
          channel.parseJson(payload)
          channel.isDirty = payloadDirty
        }
      }

      ChannelType.FEED -> {
        if (channel is FeedChannel) {
          channel.parseJson(payload)
          channel.isDirty = payloadDirty
        }
      }

      else -> {
      }
    }
  }


  override fun getChannelFromQuery(order: GroupChannelListQueryOrder): GroupChannel? {
    // Only group channels are ranked; returns the first by the comparator, or null when no group
    // channel is cached.
    val channels = getPendingChannels().filterIsInstance<GroupChannel>().sortedWith(ChannelOrderComparator(order, 1))
    return if (channels.isEmpty()) null else channels[0] as GroupChannel
  }


  override fun log(forced: Boolean, key: String, listener: Any?) {
    // Any listener that is not a ResetMessageListener, including null, makes the cast throw.
    broadcaster.log(forced, key, listener as ResetMessageListener)
  }


  override fun findChannelByUrl(channelUrl: String): BaseChannel? = channelMap[channelUrl]

  /**
   * With keepMemCache the channels stay mapped and keep their chunks; otherwise they are removed
   * and their chunk cleared. Unknown urls are skipped, and the result is 0 unless at least one url
   * was found and the database job ran.
   */
  override fun deleteChannels(channelUrls: List<String>, keepMemCache: Boolean): Int {
    SendbirdLog.debug(
        ">> ChannelDataSource::deleteChannels() channel urls=" + channelUrls + ", keepMemCache=" + keepMemCache
    )
    var rows = 0
    val deletedChannelUrls: MutableList<String> = ArrayList()
    for (channelUrl in channelUrls) {
      val channel =
          if (keepMemCache) findChannelByUrl(channelUrl) else channelMap.remove(channelUrl)
      if (channel != null) {
        if (!keepMemCache) {
          runOnChannel(channel) { it.messageChunk = null }
        }
      }
      channel?.url?.let { deletedChannelUrls.add(it) }
    }
    if (deletedChannelUrls.isNotEmpty()) {
      rows = addDbJobForced(0, false, DaoListAction(deletedChannelUrls, 1)) as Int
    }
    return rows
  }

  override fun getChannelsByType(
      type: ChannelType, channelObjects: List<JsonObject>, insert: Boolean
  ): List<BaseChannel> {
    // findChannels wraps every failure as SendbirdException, so a bad object is logged and skipped
    // and the result can be shorter than the input.
    lock.withLock {
      val channels: MutableList<BaseChannel> = ArrayList()
      channelObjects.forEach { channelObject ->
        try {
          val channel = findChannels(type, channelObject, false, insert)
          channels.add(channel)
        } catch (e: SendbirdException) {
          SendbirdLog.logError(">> LocalCacheManager::createChannels() failed to create channel")
        }
      }
      return channels
    }
  }


  override fun lookup(key: String): Any? = broadcaster.lookup(key)


  override fun getSettings(): ConnectionManager = context

  override fun resetMessageChunk(channelUrls: List<String>) {
    SendbirdLog.debug(">> ChannelDataSource::resetMessageChunk(). channels size: ${channelUrls.size}")
    val channels: MutableList<BaseChannel> = ArrayList()
    channelUrls.forEach { channelUrl ->
      channelMap[channelUrl]?.let { channel ->
        channels.add(channel)
      }
    }
    // Listeners hear of each reset first (message syncs of the channel stop), then the synced
    // range is dropped.
    channels.forEach { channel ->
      runOnChannel(channel) {
        broadcaster.broadcast(ChannelBroadcaster(it, 1))
        it.messageChunk = null
      }
    }
    // Upserting with insert true queues the cleared chunks for a database write when connected.
    upsertChannels(channels, true)
  }


  /**
   * The channel stays mapped; only its last-accessed time is stamped with the current time, then
   * it is upserted and broadcast. An uncached url does nothing.
   */
  override fun removeChannelByUrl(channelUrl: String) {
    SendbirdLog.debug("updateMessageCollectionLastAccessedAt: $channelUrl")
    channelMap[channelUrl]?.apply {
      _messageCollectionLastAccessedAt = System.currentTimeMillis()
      upsertChannel(this, true)
      broadcaster.broadcast(ChannelBroadcaster(this, 2))
    }
  }



  /**
   * An empty url returns false without a lookup.
   */
  override fun hasChannel(channelUrl: String): Boolean =
    channelUrl.isNotEmpty() && channelMap.containsKey(channelUrl)

  override fun getAllChannels(): List<BaseChannel> = channelMap.values.toList()

  /**
   * The cast throws unless db is a PendingChannelEntry.
   */
  override fun getDao(): ChannelFilter? = (db as PendingChannelEntry).filter

  override fun getDatabase(): CacheEntry = db

  override fun clearMemoryCache() {
    SendbirdLog.debug(">> ChannelDataSource::clearCache()")
    channelMap.clear()
  }

  override fun clearDb(): Boolean {
    SendbirdLog.debug(">> ChannelDataSource::clearDb()")
    SendbirdLog.debug(">> ChannelDataSource::resetAllMessageChunk()")
    val loadedChannels = channelMap.values.toList()
    // Each loaded channel is broadcast and has its chunk cleared before the whole list is upserted
    // and the maintenance job is forced.
    for (channel in loadedChannels) {
      broadcaster.broadcast(ChannelBroadcaster(channel, 0))
      runOnChannel(channel) { it.messageChunk = null }
    }
    upsertChannels(loadedChannels, true)
    return addDbJobForced(true, true, DbMaintenanceJob(0)) as Boolean
  }


  /**
   * A new instance is not cached here; findChannels caches it through upsertChannel. A dirty
   * payload updates only a channel already dirty. For example, a cached clean channel with
   * dirty=true is skipped, while a cached dirty channel with dirty=false is updated and cleared.
   */
  fun createOrUpdateChannel(
      type: ChannelType, obj: JsonObject, dirty: Boolean
  ): BaseChannel {
    val channelUrl = AppHelpers.getStringOrThrow(obj, "channel_url")
    SendbirdLog.debug(
        (">> LocalCacheManager::createOrUpdateChannel() channel type=" + type
            + ", channel url=" + channelUrl + ", dirty=" + dirty)
    )
    var channel = findChannelByUrl(channelUrl)
    if (channel == null) {
      channel = createChannelInstance(type, obj)
    } else {
      if (!dirty || channel.isDirty) {
        updateChannelPayload(channel, obj, dirty)
      }
    }
    return channel!!
  }

  fun cacheChannel(channel: BaseChannel) {
    // With the cache disabled nothing is stored, so findChannelByUrl will not find the channel.
    if (context.isCacheDisabled()) return

    val prevChannel = channelMap[channel.url]

    // identityHashCode of a missing channel is 0, so a new url falls to the else branch through
    // the null check.
    val prevObjectId = System.identityHashCode(prevChannel)
    val newObjectId = System.identityHashCode(channel)

    SendbirdLog.debug("channel: ${channel.url}, previous: $prevObjectId, new: $newObjectId")

    // A different instance for a cached url refreshes the cached instance instead of replacing it.
    if (prevChannel != null && prevObjectId != newObjectId) {
      // The new instance is serialized and merged into the cached one, carrying its dirty flag, so
      // the map keeps the first instance seen for the url.
      updateChannelPayload(
          channel = prevChannel,
          payload = BaseChannel.toJson(channel),
          payloadDirty = channel.isDirty,
      )
    } else {
      // Reached when the url is new or the same instance is passed again.
      channelMap[channel.url] = channel
    }
  }


  fun addListener(listener: Any?) {
    // The listener is registered forced, keyed by its toString.
    broadcaster.log(true, listener.toString(), listener as ResetMessageListener)
  }

  override fun loadChannels() {
    SendbirdLog.debug(">> ChannelDataSource::loadAll()")
    lock.withLock { addDbJob(LoadChannelsJob(this), null) }
  }

  override fun upsertChannel(channel: BaseChannel, insert: Boolean): BaseChannel {
    SendbirdLog.debug(
        ">> ChannelDataSource::upsertChannel(), channel url: ${channel.url}, type: ${channel.channelType}, insert: $insert"
    )
    upsertChannels(listOf(channel), insert)
    return channel
  }

  override fun upsertChannels(channels: List<BaseChannel>, insert: Boolean): List<BaseChannel> {
    SendbirdLog.debug(">> ChannelDataSource::upsertChannels() ${channels.size}, ${channels.map { System.identityHashCode(it) }}")

    channels.forEach { channel ->
      cacheChannel(channel)
    }

    // Open channels stay in memory only.
    val supportedChannels = channels.filter {
      it is GroupChannel || it is FeedChannel
    }
    SendbirdLog.debug("supported channels: ${supportedChannels.map { it.url }}")

    // The memory cache is updated either way; a database write needs a connection, insert true and
    // at least one group or feed channel.
    if (context.isConnected() && supportedChannels.isNotEmpty() && insert) {
      addDbJob(DaoListAction(supportedChannels, 0), true)
    }
    return channels
  }

  /**
   * Every cached group channel is returned, in map order.
   */
  override fun getPendingChannels(): List<BaseChannel> {
      val pendingChannels = mutableListOf<BaseChannel>()
      channelMap.values.forEach { channel ->
        if (channel is GroupChannel) {
          pendingChannels.add(channel)
        }
      }
      return pendingChannels
    }

    /**
     * Any exception from create or upsert is rethrown as SendbirdException with code 0.
     */
    override fun findChannels(type: ChannelType, channelObject: JsonObject, dirty: Boolean, insert: Boolean): BaseChannel {
        try {
                        lock.withLock {
                                val channel = createOrUpdateChannel(type, channelObject, dirty)
                                upsertChannel(channel, insert)
                                return channel

                        }
                } catch (e: Exception) {
                        throw SendbirdException(0, e)
                }
    }
}
