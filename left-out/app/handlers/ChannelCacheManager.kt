package app.handlers

import app.callbacks.ChannelManager
import app.callbacks.ChannelSyncManager
import app.callbacks.ChannelSyncManager2
import app.channel.BaseChannel
import app.channel.ChannelType
import app.channel.GroupChannel
import app.channel.OpenChannel
import app.chat.main.ConnectionManager
import app.chatmodel.ChangelogOrder
import app.chatmodel.GroupChannelListQuery
import app.dispatch3.MultiComparator
import app.events.MessageBuilderParams
import app.filemessage.MessageSyncContract
import app.filemessage.MessageSyncManager
import app.message2.BaseMessage
import app.message2.MessageQuery
import app.message2.MessageStatus2
import app.message2.MessageUpdate
import app.sdk.util.ByteUnit
import app.state.PollUpdateEvent
import app.state.PollVoteEvent
import stats.StatCollector
import app.sync.ChannelSync
import app.sync.EventListener
import app.sync.Step
import app.sync.SyncActionHandler
import app.util.ListUtils
import com.sendbird.android.shadow.com.google.gson.JsonObject
import params.MessageListParams
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Implements four storage and sync interfaces mostly by forwarding to cacheStore, channelRepo,
 * eventStore and syncManager. A few methods combine them, and their step order matters.
 */
internal class ChannelCacheManager(
    private val context: ConnectionManager,
    private val eventDispatcher: ChannelManager,
    private val config: LikesActionBase,
    stats: StatCollector,
    val broadcaster: SyncActionHandler
) : MessageStore,
    ChannelRepository,
    ChannelSyncManager2,
    MessageSyncContract {

    private val cacheStore: MessageStore = MessageCacheDataSource(context, config)
    private val channelRepo: ChannelRepository = ChannelDataSource(context, config, ChannelFactoryFunction(eventDispatcher))
    private val eventStore: ChannelSyncManager2 = ChannelSyncManager(context, eventDispatcher, channelRepo)
    val syncManager: MessageSyncContract = MessageSyncManager(context, eventDispatcher, stats)
    private val initialized = AtomicBoolean()
    private val maxCacheSize: Long = ByteUnit.MEGABYTE.toByte(context.initParams.localCacheConfig.maxSize)
    private val lock = MultiComparator(14)

    /**
     * Passes channelRepo a ResetMessageListener bound to this manager. The cast requires
     * channelRepo to be the ChannelDataSource built above.
     */
    init {
        (channelRepo as ChannelDataSource).removeListener(ResetMessageListener(this))
    }

    override fun getChannelFromQuery(order: ChangelogOrder): GroupChannel? {
        return channelRepo.getChannelFromQuery(order)
    }

    override fun log(flag: Boolean, key: String, listener: Any) {
        // listener must be a ResetMessageListener, or the cast throws.
        channelRepo.log(flag, key, listener as ResetMessageListener)
    }

    override fun countMessagesSince(timestamp: Long, channelUrl: String): Int {
        return cacheStore.countMessagesSince(timestamp, channelUrl)
    }

    override fun findMessageByKey(channelUrl: String, event: MessageQuery): BaseMessage? {
        return cacheStore.findMessageByKey(channelUrl, event)
    }

    override fun partitionMessages(channel: BaseChannel, messages: List<*>): Pair<*, *> {
        return cacheStore.partitionMessages(channel, messages)
    }

    override fun updateChannelOrder(order: ChangelogOrder,
                                    channelUrls: List<*>?,
                                    syncedUrls: List<*>?) {
        eventStore.updateChannelOrder(order, channelUrls, syncedUrls)
    }

    override fun getChannelKeys(order: ChangelogOrder): Set<*> {
        return eventStore.getChannelKeys(order)
    }

    override fun listAllMessages(): List<*> {
        return cacheStore.listAllMessages()
    }

    override fun countMessagesByStatus(channelUrl: String, status: MessageStatus2?): Int {
        return cacheStore.countMessagesByStatus(channelUrl, status)
    }

    override fun findChannelByUrl(channelUrl: String): BaseChannel? {
        return channelRepo.findChannelByUrl(channelUrl)
    }

    /**
     * Syncs are cancelled first so none writes into channels being removed. Their cached messages
     * are then handled through upsertChannels with a null status, and only then are the channel
     * rows deleted.
     */
    override fun deleteChannels2(channelUrls: List<*>, notify: Boolean): Int {
        syncManager.cancelMessageSyncs(channelUrls)
        upsertChannels(channelUrls, null as MessageStatus2?)
        return channelRepo.deleteChannels2(channelUrls, notify)
    }

    override fun listMessagesForChannel(channel: BaseChannel): List<*> {
        return cacheStore.listMessagesForChannel(channel)
    }

    override fun getQuery(query: GroupChannelListQuery): ChannelSync {
        return eventStore.getQuery(query)
    }

    override fun getChannelsByType(
        type: ChannelType,
        channelObjects: List<*>,
        flag: Boolean
    ): List<*> {
        return channelRepo.getChannelsByType(type, channelObjects, flag)
    }

    override fun startMessageSync2() {
        syncManager.startMessageSync2()
    }

    override fun lookup(key: String): Any? {
        // Whatever channelRepo returns must be null or a ResetMessageListener, or the cast throws.
        return channelRepo.lookup(key) as ResetMessageListener?
    }

    override fun isSyncCompleted(): Boolean {
        return eventStore.isSyncCompleted()
    }

    override fun resetMessageChunks(channelUrls: List<*>) {
        channelRepo.resetMessageChunks(channelUrls)
    }

    override fun removeChannelByUrl(channelUrl: String) {
        channelRepo.removeChannelByUrl(channelUrl)
    }

    override fun hasChannel(channelUrl: String): Boolean {
        return channelRepo.hasChannel(channelUrl)
    }

    override fun getAllChannels(): List<*> {
        return channelRepo.getAllChannels()
    }

    override fun findMessageByParams(channelUrl: String, event: MessageBuilderParams): BaseMessage? {
        return cacheStore.findMessageByParams(channelUrl, event)
    }

    override fun isOrderSynced(order: ChangelogOrder): Boolean {
        return eventStore.isOrderSynced(order)
    }

    override fun setCleanupEnabled(enabled: Boolean) {
        cacheStore.setCleanupEnabled(enabled)
    }

    fun deleteChannel(channelUrl: String,
                      flag: Boolean
    ): Int {
        return deleteChannels2(ListUtils.listOf(channelUrl), flag)
    }

    /**
     * Cancels syncs and resets message chunks before touching cached messages, so a running sync
     * cannot refill the chunk range. Returns the second element of partitionByStatus, which must
     * be a Number.
     */
    fun upsertChannels(
        channelUrls: List<*>,
        status: MessageStatus2?
    ): Long {
        syncManager.cancelMessageSyncs(channelUrls)
        channelRepo.resetMessageChunks(channelUrls)
        return (cacheStore.partitionByStatus(channelUrls, status).second as Number).toLong()
    }

    override fun updateMessage(channelUrl: String, pollUpdateEvent: PollUpdateEvent) {
        cacheStore.updateMessage(channelUrl, pollUpdateEvent)
    }

    /**
     * The message is written only if its channel is cached. The kind-0 dispatch, which calls
     * onMessageDeleted, runs either way.
     */
    fun upsertMessage(message: BaseMessage) {
        val channel = channelRepo.findChannelByUrl(message.channelUrl)
        if (channel != null) {
            partitionMessages(channel, ListUtils.listOf(message))
        }
        eventDispatcher.broadcastInternal(DispatchAction(message, 0))
    }

    override fun insertMessages(channel: BaseChannel, failedMessages: List<*>): List<*> {
        return cacheStore.insertMessages(channel, failedMessages)
    }

    /**
     * partitionMessages must return a Boolean first and a List second. The list is broadcast as
     * kind 1, one onReactionUpdated call per element, and the Boolean is returned.
     */
    fun upsertMessages(channel: BaseChannel, messages: List<*>): Boolean {
        val pair = this.partitionMessages(channel, messages)
        val hasSized = pair.first as Boolean
        val insertable = pair.second as List<*>

        broadcaster.invoke(DispatchAction(insertable, 1))

        return hasSized
    }

    override fun getMessagesBefore(timestamp: Long, channel: BaseChannel, params: MessageListParams): List<*> {
        return cacheStore.getMessagesBefore(timestamp, channel, params)
    }

    override fun clearMemoryCache() {
        channelRepo.clearMemoryCache()
        cacheStore.clearMemoryCache()

        val map = OpenChannel.channelCache
        // Locks on the shared map itself, so the clear does not interleave with other code that
        // synchronizes on the same object.
        synchronized(map) {
            map.clear()
        }
    }

    override fun updateMessageWith(channelUrl: String, pollVoteEvent: PollVoteEvent) {
        cacheStore.updateMessageWith(channelUrl, pollVoteEvent)
    }

    override fun clearDb(): Boolean {
        // The && short-circuits: if clearing channels fails, messages are not cleared and false is
        // returned.
        return channelRepo.clearDb() && cacheStore.clearDb()
    }

    override fun deleteMessagesByIds(channelUrl: String, polls: List<*>) {
        cacheStore.deleteMessagesByIds(channelUrl, polls)
    }

    override fun updateMessageStatusAt(
        channelUrl: String,
        createdAt: Long,
        messageStatus: MessageUpdate
    ): Boolean {
        return cacheStore.updateMessageStatusAt(channelUrl, createdAt, messageStatus)
    }

    override fun hasPendingMessages(): Boolean {
        return cacheStore.hasPendingMessages()
    }

    override fun countMessagesIn(channelUrl: String, messageIds: List<*>): Int {
        return cacheStore.countMessagesIn(channelUrl, messageIds)
    }

    override fun stopMessageSync() {
        syncManager.stopMessageSync()
    }

    override fun clearCache() {
        eventStore.clearCache()
    }

    override fun reset() {
        eventStore.reset()
    }

    override fun loadChannels() {
        channelRepo.loadChannels()
    }

    override fun enqueue(params: Step, listener: EventListener?) {
        syncManager.enqueue(params, listener)
    }

    override fun upsertChannel2(channel: BaseChannel, flag: Boolean): BaseChannel? {
        return channelRepo.upsertChannel2(channel, flag)
    }

    override fun findMessageByUrl(channelUrl: String, requestId: String): BaseMessage? {
        return cacheStore.findMessageByUrl(channelUrl, requestId)
    }

    override fun upsertChannels2(channels: List<*>, flag: Boolean): List<*> {
        return channelRepo.upsertChannels2(channels, flag)
    }

    override fun addMessage(message: BaseMessage) {
        cacheStore.addMessage(message)
    }

    override fun filterMessages(autoResendMessages: List<*>): List<*> {
        return cacheStore.filterMessages(autoResendMessages)
    }

    override fun findMessageByTime(timestamp: Long, channelUrl: String): BaseMessage? {
        return cacheStore.findMessageByTime(timestamp, channelUrl)
    }

    override fun cancelMessageSyncs(channelUrls: Collection<*>) {
        syncManager.cancelMessageSyncs(channelUrls)
    }

    override fun listChannelMessages(channel: BaseChannel): List<*> {
        return cacheStore.listChannelMessages(channel)
    }

    override fun partitionByStatus(channelUrls: List<*>, status: MessageStatus2?): Pair<*, *> {
        return cacheStore.partitionByStatus(channelUrls, status)
    }

    override fun getPendingChannels(): List<*> {
        return channelRepo.getPendingChannels()
    }

    override fun findChannels(type: ChannelType,
                              channelObject: JsonObject, flag1: Boolean,
                              flag2: Boolean): BaseChannel? {
        return channelRepo.findChannels(type, channelObject, flag1, flag2)
    }
}
