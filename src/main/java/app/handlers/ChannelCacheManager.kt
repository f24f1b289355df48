/*
 * Gives callers one object over a message cache, a channel repository and two sync managers, all
 * built here from the same context and config. Channel syncs and the caller read and write the
 * same channelRepo instance. The message sync manager is also shared with a ResetMessageListener
 * that is registered on channelRepo at construction. Deleting channels or messages first disposes
 * the affected message syncs, then resets chunks, then touches stored rows. Results go out in two
 * ways: single messages through channelManager.broadcastInternal, and batches through the
 * broadcaster function passed in.
 */
package app.handlers

import app.callbacks.ChannelManager
import app.callbacks.ChannelSyncManager
import app.callbacks.ChannelSyncContract
import app.channel.BaseChannel
import app.channel.ChannelType
import app.channel.GroupChannel
import app.channel.OpenChannel
import app.chat.main.ConnectionManager
import app.chatmodel.GroupChannelListQueryOrder
import app.chatmodel.GroupChannelListQuery
import app.filemessage.MessageSyncContract
import app.filemessage.MessageSyncManager
import app.message.BaseMessage
import app.message.MessageQuery
import app.message.MessageStatus
import app.message.MessageUpdate
import thread.ThreadInfoUpdateEvent
import ui.BaseDataSource
import app.state.PollUpdateEvent
import app.state.PollVoteEvent
import app.sync.ChannelSync
import app.sync.EventListener
import app.sync.Step
import com.google.gson.JsonObject
import params.MessageListParams
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Implements four storage and sync interfaces mostly by forwarding to cacheStore, channelRepo,
 * channelSyncManager and syncManager. A few methods combine them, and their step order matters.
 */
internal class ChannelCacheManager(
    private val context: ConnectionManager,
    private val channelManager: ChannelManager,
    private val config: CacheEntry,
    val broadcaster: (DispatchAction) -> Unit
) : MessageStore,
    ChannelRepository,
    ChannelSyncContract,
    MessageSyncContract {

    /**
     * All message reads and writes below go to this store; it shares config with channelRepo, so
     * both work on the same open DB.
     */
    private val cacheStore: MessageStore = MessageCacheDataSource(context, config)
    /**
     * Kept as the concrete ChannelDataSource so the init block can cast it back and register a
     * listener.
     */
    private val channelRepo: ChannelRepository = ChannelDataSource(context, config, ChannelFactoryFunction(channelManager))
    /**
     * Receives channelRepo itself, so channels written by the channel sync are the ones
     * findChannelByUrl and getAllChannels later return.
     */
    private val channelSyncManager: ChannelSyncContract = ChannelSyncManager(context, channelManager, channelRepo)
    /**
     * Public and shared: the init listener, deleteChannels and deleteMessages all call
     * disposeChannels on this same instance.
     */
    val syncManager: MessageSyncContract = MessageSyncManager(context, channelManager)
    private val initialized = AtomicBoolean()
    /** The DB size the cache is kept under (LocalCacheConfig.maxSize, in MB). */
    val maxDbSizeB: Long = context.initParams.localCacheConfig.maxSize * 1024L * 1024L

    /** Set while messages are deleted to bring the DB under [maxDbSizeB]. */
    val emptying = AtomicBoolean(false)

    /** The open local cache DB. */
    val database: CacheEntry get() = config

    /**
     * The cast holds because channelRepo is always built as a ChannelDataSource two lines above;
     * the listener disposes a channel's message sync before its chunk is reset.
     */
    init {
        (channelRepo as ChannelDataSource).addListener(ResetMessageListener(syncManager))
    }

    override fun getChannelFromQuery(order: GroupChannelListQueryOrder): GroupChannel? {
        return channelRepo.getChannelFromQuery(order)
    }

    /**
     * The listener must be a ResetMessageListener; any other object makes the cast throw
     * ClassCastException before the repository is called.
     */
    override fun log(flag: Boolean, key: String, listener: Any) {
        channelRepo.log(flag, key, listener as ResetMessageListener)
    }

    /**
     * Returns the store's count of deleted rows for that channel; unlike deleteMessages, it
     * neither disposes syncs nor resets chunks.
     */
    override fun deleteAllBefore(timestamp: Long, channelUrl: String): Int {
        return cacheStore.deleteAllBefore(timestamp, channelUrl)
    }

    override fun updateReaction(channelUrl: String, event: MessageQuery): BaseMessage? {
        return cacheStore.updateReaction(channelUrl, event)
    }

    /**
     * Returns the pair that upsertMessages unpacks: first a Boolean, second the list of
     * MessageUpsert entries it broadcasts.
     */
    override fun partitionMessages(channel: BaseChannel, messages: List<BaseMessage>): Pair<Boolean, List<MessageUpsert>> {
        return cacheStore.partitionMessages(channel, messages)
    }

    /**
     * Null lists are passed to the sync manager unchanged; this class adds no defaults.
     */
    override fun updateChannelOrder(order: GroupChannelListQueryOrder,
                                    channelUrls: List<GroupChannel>?,
                                    syncedUrls: List<String>?) {
        channelSyncManager.updateChannelOrder(order, channelUrls, syncedUrls)
    }

    override fun getChannelKeys(order: GroupChannelListQueryOrder): Set<String> {
        return channelSyncManager.getChannelKeys(order)
    }

    override fun listAllMessages(): List<BaseMessage> {
        return cacheStore.listAllMessages()
    }

    override fun getMessageCount(channelUrl: String, status: MessageStatus?): Int {
        return cacheStore.getMessageCount(channelUrl, status)
    }

    /**
     * Looks only in channelRepo; a null result is what makes upsertMessage skip storing a message.
     */
    override fun findChannelByUrl(channelUrl: String): BaseChannel? {
        return channelRepo.findChannelByUrl(channelUrl)
    }

    /**
     * Order matters: message syncs stop first so none writes rows back, then deleteMessages clears
     * the messages and chunks, and only then are the channel rows removed. The message count from
     * deleteMessages is dropped; the returned number comes from channelRepo.
     */
    override fun deleteChannels(channelUrls: List<String>, notify: Boolean): Int {
        syncManager.disposeChannels(channelUrls)
        deleteMessages(channelUrls, null)
        return channelRepo.deleteChannels(channelUrls, notify)
    }

    override fun listMessagesForChannel(channel: BaseChannel): List<BaseMessage> {
        return cacheStore.listMessagesForChannel(channel)
    }

    override fun getQuery(query: GroupChannelListQuery): ChannelSync {
        return channelSyncManager.getQuery(query)
    }

    override fun getChannelsByType(
        type: ChannelType,
        channelObjects: List<JsonObject>,
        flag: Boolean
    ): List<BaseChannel> {
        return channelRepo.getChannelsByType(type, channelObjects, flag)
    }

    override fun startMessageSync() {
        syncManager.startMessageSync()
    }

    /**
     * A null entry passes the cast and returns null; an entry of any other type throws
     * ClassCastException.
     */
    override fun lookup(key: String): Any? {
        return channelRepo.lookup(key) as ResetMessageListener?
    }

    override fun isSyncCompleted(): Boolean {
        return channelSyncManager.isSyncCompleted()
    }

    /**
     * Calls the repository only; deleteMessages is the path that also disposes message syncs
     * first.
     */
    override fun resetMessageChunk(channelUrls: List<String>) {
        channelRepo.resetMessageChunk(channelUrls)
    }

    override fun removeChannelByUrl(channelUrl: String) {
        channelRepo.removeChannelByUrl(channelUrl)
    }

    override fun hasChannel(channelUrl: String): Boolean {
        return channelRepo.hasChannel(channelUrl)
    }

    override fun getAllChannels(): List<BaseChannel> {
        return channelRepo.getAllChannels()
    }

    override fun updateThreadInfo(channelUrl: String, event: ThreadInfoUpdateEvent): BaseMessage? {
        return cacheStore.updateThreadInfo(channelUrl, event)
    }

    override fun isOrderSynced(order: GroupChannelListQueryOrder): Boolean {
        return channelSyncManager.isOrderSynced(order)
    }

    /**
     * The flag is handed to the message store unchanged; loadAll passes its autoResendEnabled
     * here.
     */
    override fun setCleanupEnabled(enabled: Boolean) {
        cacheStore.setCleanupEnabled(enabled)
    }

    /**
     * Convenience for one URL, e.g. deleteChannel("c1", true) runs deleteChannels(listOf("c1"),
     * true) with the same step order.
     */
    fun deleteChannel(channelUrl: String,
                      flag: Boolean
    ): Int {
        return deleteChannels(listOf(channelUrl), flag)
    }

    /**
     * Cancels syncs and resets message chunks before touching cached messages, so a running sync
     * cannot refill the chunk range. Returns the second element of deleteMessagesOfChannels, which must
     * be a Number.
     */
    fun deleteMessages(
        channelUrls: List<String>,
        status: MessageStatus?
    ): Long {
        // Syncs are disposed before the chunk reset, so no running sync sees a reset chunk and
        // starts filling it again.
        syncManager.disposeChannels(channelUrls)
        channelRepo.resetMessageChunk(channelUrls)
        // deleteMessagesOfChannels returns Pair<Int, Long>; the Int in first is dropped, and the
        // Long in second is widened through Number.
        return (cacheStore.deleteMessagesOfChannels(channelUrls, status).second as Number).toLong()
    }

    override fun updateMessage(channelUrl: String, pollUpdateEvent: PollUpdateEvent) {
        cacheStore.updateMessage(channelUrl, pollUpdateEvent)
    }

    fun upsertMessage(message: BaseMessage) {
        // The message is stored only if its channel is already in channelRepo; otherwise the
        // storage step is skipped.
        val channel = channelRepo.findChannelByUrl(message.channelUrl)
        if (channel != null) {
            partitionMessages(channel, listOf(message))
        }
        // Runs whether or not a channel was found; kind 0 makes DispatchAction call
        // onMessageDeleted with this message on each ChannelEventListener target.
        channelManager.broadcastInternal(DispatchAction(message, 0))
    }

    override fun removeFailedMessages(channel: BaseChannel, failedMessages: List<BaseMessage>): List<String> {
        return cacheStore.removeFailedMessages(channel, failedMessages)
    }

    fun upsertMessages(channel: BaseChannel, messages: List<BaseMessage>): Boolean {
        // Both casts only restate the declared Pair<Boolean, List<MessageUpsert>> types of
        // partitionMessages.
        val pair = this.partitionMessages(channel, messages)
        val hasSized = pair.first as Boolean
        val insertable = pair.second as List<*>

        // Kind 1 makes DispatchAction call onReactionUpdated once per MessageUpsert; with an empty
        // list the action still goes out but calls nothing.
        broadcaster(DispatchAction(insertable, 1))

        // The Boolean comes straight from partitionMessages; this method adds no logic to it.
        return hasSized
    }

    override fun loadMessages(timestamp: Long, channel: BaseChannel, params: MessageListParams): List<BaseMessage> {
        return cacheStore.loadMessages(timestamp, channel, params)
    }

    /**
     * Clears only in-memory state: both delegates' memory caches, then the shared OpenChannel map.
     * DB rows stay, unlike clearDb.
     */
    override fun clearMemoryCache() {
        channelRepo.clearMemoryCache()
        cacheStore.clearMemoryCache()

        val map = OpenChannel.channelCache
        // Locks the map object itself, so any code that also synchronizes on
        // OpenChannel.channelCache never sees it half-cleared.
        synchronized(map) {
            map.clear()
        }
    }

    override fun updateMessageWith(channelUrl: String, pollVoteEvent: PollVoteEvent) {
        cacheStore.updateMessageWith(channelUrl, pollVoteEvent)
    }

    override fun clearDb(): Boolean {
        // && short-circuits: if channelRepo.clearDb returns false, cacheStore.clearDb is not
        // called and the result is false.
        return channelRepo.clearDb() && cacheStore.clearDb()
    }

    override fun updatePollToMessage(channelUrl: String, polls: List<*>) {
        cacheStore.updatePollToMessage(channelUrl, polls)
    }

    override fun updateMessageStatusAt(
        channelUrl: String,
        createdAt: Long,
        messageStatus: MessageUpdate
    ): Boolean {
        // The Boolean result from the store is passed back unchanged.
        return cacheStore.updateMessageStatusAt(channelUrl, createdAt, messageStatus)
    }

    override fun hasPendingMessages(): Boolean {
        return cacheStore.hasPendingMessages()
    }

    override fun deleteAllByIds(channelUrl: String, messageIds: List<Long>): Int {
        return cacheStore.deleteAllByIds(channelUrl, messageIds)
    }

    override fun stopMessageSync() {
        syncManager.stopMessageSync()
    }

    override fun clearCache() {
        channelSyncManager.clearCache()
    }

    override fun reset() {
        channelSyncManager.reset()
    }

    override fun loadChannels() {
        channelRepo.loadChannels()
    }

    override fun enqueue(params: Step, listener: EventListener?) {
        syncManager.enqueue(params, listener)
    }

    override fun upsertChannel(channel: BaseChannel, flag: Boolean): BaseChannel? {
        return channelRepo.upsertChannel(channel, flag)
    }

    override fun getByRequestId(channelUrl: String, requestId: String): BaseMessage? {
        return cacheStore.getByRequestId(channelUrl, requestId)
    }

    override fun upsertChannels(channels: List<BaseChannel>, flag: Boolean): List<BaseChannel> {
        return channelRepo.upsertChannels(channels, flag)
    }

    override fun cancelMessage(message: BaseMessage) {
        cacheStore.cancelMessage(message)
    }

    override fun failAutoResendMessages(autoResendMessages: List<BaseMessage>): List<MessageUpsert> {
        return cacheStore.failAutoResendMessages(autoResendMessages)
    }

    override fun getMessage(timestamp: Long, channelUrl: String): BaseMessage? {
        return cacheStore.getMessage(timestamp, channelUrl)
    }

    /**
     * Stops message syncs only; cached rows and chunks stay as they are.
     */
    override fun disposeChannels(channelUrls: Collection<String>) {
        syncManager.disposeChannels(channelUrls)
    }

    override fun listChannelMessages(channel: BaseChannel): List<BaseMessage> {
        return cacheStore.listChannelMessages(channel)
    }

    /**
     * Raw store call; deleteMessages wraps it with sync disposal and a chunk reset.
     */
    override fun deleteMessagesOfChannels(channelUrls: List<String>, status: MessageStatus?): Pair<Int, Long> {
        return cacheStore.deleteMessagesOfChannels(channelUrls, status)
    }

    override fun getPendingChannels(): List<BaseChannel> {
        return channelRepo.getPendingChannels()
    }

    override fun findChannels(type: ChannelType,
                              channelObject: JsonObject, flag1: Boolean,
                              flag2: Boolean): BaseChannel? {
        return channelRepo.findChannels(type, channelObject, flag1, flag2)
    }

    /** The connection context the cache belongs to. */
    val sendbirdContext: ConnectionManager get() = context

    /** The message DAO of the open DB; null while it is not open. */
    val messageDao: app.database.ChannelDao? get() = (config as? PendingChannelEntry)?.dao

    /**
     * Loads the cache from the DB: every channel, then the pending and failed messages (the pending
     * ones only when they are registered for auto-resend, if [autoResendEnabled]).
     */
    fun loadAll(autoResendEnabled: Boolean = true) {
        // Channels are loaded before the message cleanup flag is set, so the message store is
        // configured after the channel data is in place.
        loadChannels()
        setCleanupEnabled(autoResendEnabled)
    }

    /** Every channel's pending messages (the auto-resender's queue). */
    fun getPendingMessages(): List<BaseMessage> = listAllMessages()

    /** The cached group channels. */
    fun getCachedGroupChannels(): List<GroupChannel> = getPendingChannels().filterIsInstance<GroupChannel>()

    /** Removes [messages] (pending ones) from the cache and answers them. */
    fun deletePendingMessages(messages: List<*>): List<BaseMessage> =
        messages.filterIsInstance<BaseMessage>().onEach { cancelMessage(it) }

    /** Starts the channel sync, then the message sync. */
    fun startSync() {
        // The channel side is started through channelSyncManager.clearCache; the message sync
        // starts only after it returns.
        clearCache()
        startMessageSync()
    }

    /** Stops the channel sync (its query and changelogs syncs). */
    fun stopChannelSync() = reset()
}
