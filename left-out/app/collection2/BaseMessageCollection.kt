package app.collection2

import cache.CachedMessages
import callback.InitResultCallback
import app.channel.BaseChannel
import app.channel.ChannelType
import channel.CollectionCleanupTask
import app.channel.GroupChannel
import com.bumptech.glide.f_2
import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.exception.SendbirdInvalidArgumentsException
import com.sendbird.android.internal.stats.LocalCacheEventStat
import com.sendbird.android.internal.stats.LocalCacheStat
import common.ErrorDispatch
import app.sdk.SortOrder
import compare.MessageComparator
import dispatch.CacheUpdateCall
import app.helpers.CollectionEventDetail
import extension.ChannelExtensions
import filter.MessagePayloadFilter
import groupchannel.GetGroupChannelRequest
import handler.LoadMessagesHandler
import handler.MessageCollectionHandler
import handler.MessageCollectionInitHandler
import listener.RemoveFailedMessagesHandler
import sendbird.log.SendbirdLog as Logger
import main.CollectionManager
import main.SendbirdContext
import app.callbacks.ChannelManager
import app.filemessage.MessageManager
import message.MessageManagerImpl
import app.filemessage.MessageRepository
import app.message2.BaseMessage
import app.message2.ReplyType
import network.RequestSender
import openchannel.GetOpenChannelRequest
import params.MessageChangeLogsParams
import params.MessageListParams
import api.ApiRequest
import statistics.LocalCacheEvent
import statistics.LocalCacheEventMeasuredOn
import stats.StatCollector
import sync.BackSyncTrigger
import app.sync.MessageChangeLogsSync
import task.ChangeLogsTask
import text.LogFormat
import thread.NamedExecutors
import timer.TimeoutTask
import tuple.Quadruple
import upsert.MessageUpsertResult
import upsert.UpsertResultType
import user.MutedState
import user.RestrictionInfo
import utils.FailureResponse
import utils.HandlerDispatcher
import utils.LongHolder
import utils.SuccessResponse
import utils.TimeoutScheduler
import utils.TimestampPoint
import utils.UpsertResults
import work.CollectionRunnable
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicReference

abstract class BaseMessageCollection(
    connectionManager: SendbirdContext,
    channelManager: ChannelManager,
    val apiClient: MessageManager,
    manager: CollectionManager,
    name: String,
    var channel: BaseChannel,
    val params: MessageListParams,
    val startingPoint: Long,
    val prefetchOnReconnect: Boolean,
    val statRecorder: StatCollector,
) : BaseCollection(connectionManager, channelManager, manager, name) {
    /**
     * Set when init could not confirm hasPrevious. While set, loadPrevious runs even if
     * hasPrevious is false; confirmHasPrevious clears it.
     */
    var unsafe = false

    @Volatile
    var initPolicy: ChannelChecker? = null

    var eventHandler2: MessageCollectionHandler? = null

    var label: String? = null

    var timeoutScheduler: TimeoutScheduler? = null

    /**
     * Unique per collection instance and sent with every local cache stat, so stats from one
     * collection can be grouped.
     */
    val uuid = UUID.randomUUID().toString()
    val className: String by lazy { this::class.java.simpleName }
    val messageRepository = MessageRepository(connectionManager, channel, params, channelManager, apiClient)

    /**
     * Cache order follows params.reverse: descending when reversed, ascending otherwise.
     */
    val cachedMessages = CachedMessages(if (params.reverse) SortOrder.DESC else SortOrder.ASC)
    /**
     * Single-threaded, so work handed to it runs one task at a time.
     */
    val writeExecutor = NamedExecutors.newSingleThreadExecutor("mc-w")
    val nextGapExecutor = NamedExecutors.newSingleThreadExecutor("mc-ngap")
    val previousGapExecutor = NamedExecutors.newSingleThreadExecutor("mc-pgap")
    val headGapExecutor = NamedExecutors.newSingleThreadExecutor("mc-hgap")

    /**
     * Starting at Long.MAX_VALUE means the view opens at the newest end, so nothing is expected
     * after it.
     */
    @Volatile
    var hasNext = startingPoint != Long.MAX_VALUE

    @Volatile
    var hasPrevious = true

    /**
     * startingPoint 0 or Long.MAX_VALUE leaves oldest at Long.MAX_VALUE and latest at 0, an empty
     * range until messages load. Any other value, e.g. 1000, makes both 1000.
     */
    val oldestSyncedTs = LongHolder(Long.MAX_VALUE).apply {
        val startTs = if (startingPoint != 0L) startingPoint else Long.MAX_VALUE
        set(startTs)
    }
    val latestSyncedTs = LongHolder(0L).apply {
        val startTs = if (startingPoint == Long.MAX_VALUE) 0L else startingPoint
        set(startTs)
    }

    val collectionListener = CollectionListener(this, 1)

    /**
     * Reads the channel cache, not cachedMessages. Returns empty until init has started.
     */
    val filteredMessages: List<BaseMessage> get() {
        if (!collectionLifecycle.initializeStarted()) {
            Logger.warning("Collection is not initialized.")
            return emptyList()
        }

        return channelManager.channelCacheManager.loadMessages(channel)
            .filter { params.belongsTo(it) }
            .sortedWith(messageComparator)
    }

    /**
     * Needs the cache stage to be done, not just started.
     */
    val canLoadNext: Boolean get() = if (!collectionLifecycle.initializeCache()) {
        Logger.warning("Collection is not initialized.")
        false
    } else {
        hasNext
    }

    val canLoadPrevious: Boolean get() = if (!collectionLifecycle.initializeCache()) {
        Logger.warning("Collection is not initialized.")
        false
    } else {
        hasPrevious
    }

    val messagesFromCache: List<BaseMessage> get() {
        if (!collectionLifecycle.initializeStarted()) {
            Logger.warning("Collection is not initialized.")
            return emptyList()
        }

        return channelManager.channelCacheManager.loadCachedMessages(channel)
            .filter { params.belongsTo(it) }
            .sortedWith(messageComparator)
    }

    init {
        collectionLifecycle = CollectionLifecycle.CREATED
        f_2.k0(writeExecutor, CollectionRunnable(connectionManager, this, channelManager, 3))
    }

    val messageComparator = MessageComparator(this, 2)

    /**
     * Does nothing unless live. Any earlier change-log sync is disposed and replaced, so only the
     * newest one is kept.
     */
    open fun requestChangeLogs() {
        Logger.debug(">> $className::requestChangeLogs()")
        if (!isLive) {
            return
        }
        val tokenDataSource = ChangeLogTokenSource(this, 0)
        val handler = CollectionCallback(this, 2)
        val repository = messageRepository
        Logger.debug(">> MessageRepository::requestMessageChangeLogs()")
        val context = repository.context
        val channelManager = repository.channelManager
        val channel = repository.channel
        val payloadFilter = MessagePayloadFilter(true, true, true, true)
        // Falls back to ReplyType.ALL when the repository has no params.
        val replyType = repository.params?.replyType ?: ReplyType.ALL
        val changeLogsParams = MessageChangeLogsParams(payloadFilter, replyType)
        val changeLogsSync = MessageChangeLogsSync(context, channelManager, channel, changeLogsParams, tokenDataSource)
        repository.changeLogsSync?.dispose()
        repository.changeLogsSync = changeLogsSync
        f_2.j0(repository.changeLogsExecutor, ChangeLogsTask(10, repository, handler))
    }

    fun runBackSync(reason: BackSyncTrigger) {
        Logger.debug("runBackSync: $reason")
        channelManager.channelCacheManager.syncManager.runBackSync(reason, CollectionCallback(this, 1))
    }

    fun refreshChannel(source: CollectionEventSource, detail: CollectionEventDetail) {
        Logger.debug("refreshChannel. $source")
        val refreshedChannel = try {
            fetchChannel()
        } catch (e: SendbirdException) {
            val errorCode = e.code
            Logger.verbose(">> $className::refreshChannel(). e: $errorCode")
            // Only these two error codes make the collection treat the channel as deleted. Any
            // other error leaves channel and collection unchanged.
            if (errorCode == 400108 || errorCode == 400201) {
                handleChannelDeleted(source, detail, channel.url)
            }
            return
        }
        // The channel is replaced before listeners are told, so they see the refreshed one.
        this.channel = refreshedChannel
        ChannelExtensions.ifGroupOrFeed(refreshedChannel, CollectionDispatch(this, source, detail))
    }

    abstract fun fetchChannel(): BaseChannel

    fun loadPrevious(handler: LoadMessagesHandler?) {
        Logger.debug(">> $className::loadPrevious(). hasPrevious: $hasPrevious, unsafe: $unsafe, isLive: $isLive")

        // unsafe allows loading even when hasPrevious is false. If the collection is not live, the
        // handler is dispatched without queuing a load.
        if ((canLoadPrevious || unsafe) && isLive) {
            f_2.k0(writeExecutor, LoadTask(this, handler, 0))
            return
        }
        HandlerDispatcher.dispatch(handler, HandlerInvocation(this, 6))
    }

    fun removeFailedMessages(failedMessages: List<BaseMessage>, handler: RemoveFailedMessagesHandler?) {
        Logger.debug(">> $className::removeFailedMessages(). size: ${failedMessages.size}. lifecycle: $collectionLifecycle")
        // Lifecycle errors go to the handler rather than being thrown to the caller.
        try {
            ensureInitialized()
        } catch (e: SendbirdException) {
            HandlerDispatcher.dispatch(handler, ErrorDispatch(e, 6))
            return
        }

        f_2.k0(writeExecutor, CollectionRunnable(this, failedMessages, handler, 5))
    }

    /**
     * Any running scheduler is stopped first, so at most one exists. 1000 is added to the timeout:
     * 5000 becomes 6000.
     */
    fun startTimeoutScheduler(timeout: Long, handler: CollectionCallback) {
        Logger.debug("createTimeoutScheduler. timeout: $timeout, previous: $timeoutScheduler")
        timeoutScheduler?.stop(true)
        val scheduler = TimeoutScheduler("bmc-auh", timeout + 1000, TimeoutTask(18, this, handler))
        scheduler.start()
        timeoutScheduler = scheduler
    }

    fun stopTimeoutScheduler() {
        Logger.debug("stopTimeoutScheduler. $timeoutScheduler")
        timeoutScheduler?.stop(true)
        timeoutScheduler = null
    }

    fun dispose() {
        Logger.info(">> $className::dispose()")
        dispose3(false)
    }

    /**
     * Runs under lock. hasBeenInitialized is read before super.dispose3, so it reflects the state
     * before disposal.
     */
    final override fun dispose3(doClearCollectionManager: Boolean) {
        synchronized(lock) {
            val hasBeenInitialized = collectionLifecycle.initializeDone()
            Logger.verbose(">> $className::cleanUp($doClearCollectionManager). hasBeenInitialized: $hasBeenInitialized")
            super.dispose3(doClearCollectionManager)
            stopTimeoutScheduler()
            eventHandler2 = null
            // shutdownNow on every executor stops queued work from running after disposal.
            writeExecutor.shutdownNow()
            nextGapExecutor.shutdownNow()
            previousGapExecutor.shutdownNow()
            headGapExecutor.shutdownNow()
            val repository = messageRepository
            Logger.debug(">> MessageRepository::dispose()")
            repository.changeLogsSync?.dispose()
            repository.changeLogsSync?.dispose()
            repository.changeLogsSync = null
            repository.changeLogsExecutor.shutdownNow()
            repository.messageSync?.dispose()
            repository.messageSync?.dispose()
            repository.messageSync = null
            repository.messageSyncExecutor.shutdownNow()
            // With both flags false, canLoadNext and canLoadPrevious report false from now on.
            hasNext = false
            hasPrevious = false
            // Cleanup goes on its own thread. shutdown() takes no further tasks but does not
            // cancel work already handed over.
            if (!doClearCollectionManager) {
                val executor = Executors.newSingleThreadExecutor()
                f_2.j0(executor, CollectionCleanupTask(this, hasBeenInitialized))
                executor.shutdown()
            }
        }
    }

    /**
     * Every state other than DISPOSED and CREATED passes, including INITIALIZE_STARTED.
     */
    @Throws(SendbirdException::class)
    fun ensureInitialized() {
        when (collectionLifecycle) {
            CollectionLifecycle.DISPOSED -> {
                throw SendbirdException(
                    "Collection has been disposed.",
                    800600
                )
            }
            CollectionLifecycle.CREATED -> {
                throw SendbirdException(
                    "Collection has not been initialized.",
                    800100
                )
            }
            else -> return
        }
    }

    /**
     * Sorts each message into ADD, UPDATE, DELETE or NONE against the current cache. With an empty
     * cache, a message is added only if it matches params. Otherwise a matching message inside the
     * viewable range becomes UPDATE if cached and ADD if not. A message that does not match, or
     * falls outside the range, becomes DELETE if cached and NONE if not. Example: cache spans
     * 100..200 with hasNext true; a message at 250 is NONE, or DELETE if it was cached.
     */
    fun applyMessageChanges(
        source: CollectionEventSource,
        messages: List<BaseMessage>
    ): Quadruple<CollectionEventSource, List<BaseMessage>, List<BaseMessage>, List<BaseMessage>> {
        val metaArrayQuery = source
        val metaArrayValue = messages
        Logger.verbose(LogFormat.appendList(metaArrayValue, StringBuilder("source: ").append(metaArrayQuery).append(", messages: ")))
        val categorized = metaArrayValue.groupByTo(LinkedHashMap<CacheAction, MutableList<BaseMessage>>()) { message ->
            val shouldAddMessage = params.belongsTo(message)
            val cachedHasNoMessage =
                synchronized(cachedMessages) {
                    cachedMessages.messages.isEmpty()
                }
            if (cachedHasNoMessage) {
                return@groupByTo if (shouldAddMessage) CacheAction.ADD else CacheAction.NONE
            }

            val contains =
                synchronized(cachedMessages) {
                    cachedMessages.messages.contains(message)
                }
            Logger.verbose("++ contains = $contains, belongsTo = $shouldAddMessage")
            when {
                shouldAddMessage -> {
                    val ts = message.createdAt
                    // Falls back to the synced bounds when the cache has no edge message.
                    val oldestCachedTs = cachedMessages.oldestMessage()?.createdAt ?: oldestSyncedTs.get()
                    val latestCachedTs = cachedMessages.latestMessage()?.createdAt ?: latestSyncedTs.get()

                    // Both bounds are inclusive, so a message exactly at the oldest or latest
                    // timestamp counts as inside.
                    val messageInSyncedRange = oldestCachedTs <= ts && ts <= latestCachedTs
                    // Beyond a loaded edge that has nothing more to load, the message still belongs to the view.
                    val messageInReachableRange =
                        ts <= oldestCachedTs && !hasPrevious || ts >= latestCachedTs && !hasNext
                    val shouldAddMessageToView = messageInSyncedRange || messageInReachableRange

                    val oldest = cachedMessages.oldestMessage()
                    Logger.verbose("shouldAddMessageToView(). message: ${message.summarizedToString()}, oldestMessage: ${oldest?.summarizedToString()}, oldest/latestTs: [${oldestCachedTs}/${latestCachedTs}], shouldAdd: $shouldAddMessageToView")
                    when {
                        shouldAddMessageToView -> {
                            when {
                                contains -> CacheAction.UPDATE
                                else -> CacheAction.ADD
                            }
                        }
                        else -> null
                    }
                }
                else -> null
            } ?: when {
                contains -> CacheAction.DELETE
                else -> CacheAction.NONE
            }
        }

        val messagesToAdd: List<BaseMessage> = categorized[CacheAction.ADD] ?: emptyList()
        val messagesToUpdate: MutableList<BaseMessage> = categorized[CacheAction.UPDATE]?.toMutableList() ?: ArrayList()
        val messagesToDelete: List<BaseMessage> = categorized[CacheAction.DELETE] ?: emptyList()
        // Cached children of any parent message in this batch get the new parent info. Children
        // for which applyParentMessage returns true are reported as updates alongside the direct
        // updates.
        if (params.replyType != ReplyType.NONE && params.messagePayloadFilter.includeParentMessageInfo) {
            val childMessages = ArrayList<BaseMessage>()
            metaArrayValue
                .filter { it.isParentMessage() }
                .forEach { parentMessage ->
                    Logger.verbose("$className::updateParentMessageInChildMessages(). parentMessage: ${parentMessage.messageId}")
                    val query = ParentMessageFilter(parentMessage, 0)
                    val updatedChildren = cachedMessages.findBy(query)
                        .filter {
                            it.applyParentMessage(parentMessage)
                        }
                    childMessages.addAll(updatedChildren)
                }
            messagesToUpdate.addAll(childMessages)
        }

        // Inserts, updates and deletes are applied in that order, after all categorising is done.
        cachedMessages.insertAll(messagesToAdd)
        cachedMessages.updateAll(messagesToUpdate)
        synchronized(cachedMessages) {
            cachedMessages.messages.removeAll(messagesToDelete)
        }
        // Returns (source, added, updated, deleted); notifyCacheUpsertResults reads the parts in
        // this order.
        return Quadruple(
            metaArrayQuery,
            messagesToAdd,
            messagesToUpdate,
            messagesToDelete
        )
    }

    /**
     * Without prefetch on reconnect, hasNext is forced true, so newer messages are assumed to
     * exist until a sync says otherwise.
     */
    final override fun onResume() {
        Logger.info(">> BaseMessageCollection::onAuthenticated()")
        Logger.debug("prefetchMessagesOnReconnect: $prefetchOnReconnect, hasNext: $hasNext")
        if (!prefetchOnReconnect) {
            hasNext = true
        }
        syncOnConnect()
    }

    final override fun setActive(fromReconnect: Boolean) {
        Logger.info(">> BaseMessageCollection::onAuthenticating(), fromReconnect$fromReconnect")
    }

    final override fun onChannelDetailChanged(
        collectionEventSource: CollectionEventSource,
        eventDetail: CollectionEventDetail,
        channelUrl: String,
        channelType: ChannelType
    ) {
        Logger.debug(">> $className::onChannelDeleted() source=$collectionEventSource, detail=$eventDetail")
        if (isCurrentChannel(channelUrl)) {
            stopTimeoutScheduler()
            handleChannelDeleted(collectionEventSource, eventDetail, channelUrl)
        }
    }

    /**
     * Leaving the channel goes through the same path as deletion.
     */
    final override fun onSelfLeftChannel(
        collectionEventSource: CollectionEventSource,
        eventDetail: CollectionEventDetail,
        channel: BaseChannel
    ) {
        onChannelDetailChanged(collectionEventSource, eventDetail, channel.url, channel.channelType)
    }

    final override fun onOtherLeftChannel(
        collectionEventSource: CollectionEventSource,
        eventDetail: CollectionEventDetail,
        channel: BaseChannel
    ) {
        Logger.debug(">> $className::onChannelUpdated() source=$collectionEventSource, detail: $eventDetail")
        if (isCurrentChannel(channel.url)) {
            notifyChannelChanged(collectionEventSource, eventDetail)
        }
    }

    final override fun onMembersChanged(collectionEventSource: CollectionEventSource, channels: List<BaseChannel>) {
        val eventDetail = ChannelEventDetail.CHANNELS_UPDATED
        Logger.debug(">> $className::onChannelsUpdated() source=$collectionEventSource, detail: $eventDetail")
        channels.find { isCurrentChannel(it.url) }
            ?.let {
                notifyChannelChanged(collectionEventSource, eventDetail)
            }
    }

    /**
     * A positive remaining duration arms the scheduler. Null or a duration of zero or less stops
     * it.
     */
    final override fun onUserEvent(restrictionInfo: RestrictionInfo?) {
        Logger.debug("onCurrentUserMuteChanged. restrictionInfo: $restrictionInfo")
        if (restrictionInfo != null && restrictionInfo.remainingDuration > 0L) {
            startTimeoutScheduler(restrictionInfo.remainingDuration, CollectionCallback(this, 0))
        } else {
            stopTimeoutScheduler()
        }
    }

    fun checkMuted(expectedMutedState: MutedState) {
        Logger.debug("checkMuted. expectedMutedState: $expectedMutedState")
        val channel = channel
        // Mute checks apply to group channels only.
        if (channel !is GroupChannel) {
            return
        }
        f_2.k0(writeExecutor, CollectionRunnable(this, expectedMutedState, channel, 4))
    }

    fun isCurrentChannel(channelUrl: String): Boolean {
        return channelUrl == channel.url
    }

    fun syncOnConnect() {
        if (!isLive) {
            return
        }

        f_2.k0(writeExecutor, SyncTask(this, 0))
    }

    fun handleChannelDeleted(collectionEventSource: CollectionEventSource, eventDetail: CollectionEventDetail, channelUrl: String) {
        Logger.verbose("source: $collectionEventSource, detail: $eventDetail")
        // Non-group, non-feed channels use false. The cache entry is deleted even when the
        // collection is not live; only the dispatch depends on isLive.
        val deleteOption = ChannelExtensions.ifGroupOrFeed(channel, CollectionFunctions.deleteOption) ?: false
        channelManager.channelCacheManager.deleteChannel(channel.url, deleteOption)
        if (!isLive) {
            return
        }

        HandlerDispatcher.dispatch(eventHandler2, CollectionDispatch(collectionEventSource, eventDetail, channelUrl, 1))
    }

    fun notifyChannelChanged(collectionEventSource: CollectionEventSource, eventDetail: CollectionEventDetail) {
        Logger.verbose("source: $collectionEventSource, detail: $eventDetail")
        if (!isLive) {
            return
        }

        val channel = channel
        HandlerDispatcher.dispatch(eventHandler2, CollectionDispatch(channel, collectionEventSource, eventDetail, 2))
    }

    fun notifyMessagesUpdated(collectionEventSource: CollectionEventSource, messages: List<BaseMessage>, isChangeLog: Boolean) {
        val metaArrayQuery = collectionEventSource
        val metaArrayValue = messages
        Logger.verbose(LogFormat.appendList(metaArrayValue, StringBuilder("source: ").append(metaArrayQuery).append(", messages: ")))
        // An empty list dispatches nothing. Before going live, only local message sources pass,
        // and only after init has started.
        if (messages.isEmpty()) {
            return
        }

        if (!isLive) {
            if (!collectionLifecycle.initializeStarted()) {
                return
            }
            if (!isLocalMessageSource(collectionEventSource)) {
                return
            }
            Logger.verbose("init started. local source: $collectionEventSource")
        }

        // The payload filter is applied to the message objects in place before dispatch.
        messages.forEach { it.applyPayloadFilter(params.messagePayloadFilter) }
        val channel = channel
        HandlerDispatcher.dispatch(eventHandler2, MessagesDispatch(channel, collectionEventSource, messages, 2))
        if (isChangeLog) {
            isLocalMessageSource(collectionEventSource)
        }
    }

    fun notifyMessagesAdded(source: CollectionEventSource, messages: List<BaseMessage>, isChangeLog: Boolean) {
        val metaArrayQuery = source
        val metaArrayValue = messages
        Logger.verbose(LogFormat.appendList(metaArrayValue, StringBuilder("source: ").append(metaArrayQuery).append(", messages: ")))
        if (messages.isEmpty()) {
            return
        }

        if (!isLive) {
            if (!collectionLifecycle.initializeStarted()) {
                return
            }
            if (!isLocalMessageSource(source)) {
                return
            }
            Logger.verbose("init started. local source: $source")
        }

        messages.forEach { it.applyPayloadFilter(params.messagePayloadFilter) }
        val channel = channel
        HandlerDispatcher.dispatch(eventHandler2, MessagesDispatch(channel, source, messages, 0))
        if (isChangeLog) {
            isLocalMessageSource(source)
        }
    }

    fun notifyMessagesDeleted(source: CollectionEventSource, messages: List<BaseMessage>, isChangeLog: Boolean) {
        val metaArrayQuery = source
        val metaArrayValue = messages
        Logger.verbose(LogFormat.appendList(metaArrayValue, StringBuilder("source: ").append(metaArrayQuery).append(", messages: ")))
        if (messages.isEmpty()) {
            return
        }

        if (!isLive) {
            if (!collectionLifecycle.initializeStarted()) {
                return
            }
            if (!isLocalMessageSource(source)) {
                return
            }
            Logger.verbose("init started. local source: $source")
        }

        val channel = channel
        HandlerDispatcher.dispatch(eventHandler2, MessagesDispatch(channel, source, messages, 1))
        if (isChangeLog) {
            isLocalMessageSource(source)
        }
    }

    /**
     * Acts only when hasPrevious is false and unsafe is set. It asks for one message strictly
     * older than the oldest cached one; if one exists, hasPrevious becomes true. Any failure
     * returns early with unsafe still set, so a later call retries.
     */
    fun confirmHasPrevious() {
        Logger.verbose(
            "confirmHasPrevious(). hasPrevious: $hasPrevious, isUnsafe: $unsafe, cachedMessages.oldestMessage=" +
                "${cachedMessages.oldestMessage()?.summarizedToString()}"
        )
        if (hasPrevious || !unsafe) {
            return
        }
        val curliestMessage = cachedMessages.oldestMessage() ?: return
        val fetchedChannel: BaseChannel? = try {
            val channelManager = channelManager
            val channelType = this.channel.channelType
            val channelUrl = this.channel.url
            if (channelUrl.isEmpty()) {
                val e = SendbirdInvalidArgumentsException("channelUrl shouldn't be empty.")
                Logger.warning(e.message)
                throw e
            }
            // A clean cached channel is used as is. A dirty or missing one is fetched, and a
            // failed fetch falls back to the dirty copy. With no cached copy at all, the failure
            // is thrown and caught below.
            var cachedChannel = channelManager.channelCacheManager.getChannelFromCache(channelUrl)
            if (cachedChannel != null && !cachedChannel.isDirty) {
                Logger.verbose("fetching channel from cache: ${cachedChannel.url}")
            } else {
                val request: ApiRequest = when (channelType) {
                    ChannelType.OPEN -> GetOpenChannelRequest(channelUrl, true)
                    ChannelType.GROUP -> GetGroupChannelRequest(channelUrl, true, 1)
                    ChannelType.FEED -> GetGroupChannelRequest(channelUrl, true, 0)
                }
                Logger.verbose("fetching channel from api: $channelUrl")
                when (val response = RequestSender.send(channelManager.requestQueue, request).get()) {
                    is SuccessResponse -> {
                        Logger.verbose("return from remote")
                        cachedChannel = channelManager.channelCacheManager.createChannel(channelType, response.value, false, true) as BaseChannel
                    }
                    is FailureResponse -> {
                        if (cachedChannel == null) {
                            throw response.exception
                        }
                        Logger.verbose("remote failed. return dirty cache ${cachedChannel.url}")
                    }
                }
            }
            cachedChannel
        } catch (e: SendbirdException) {
            Logger.verbose("get channel failed: $e")
            null
        }
        if (fetchedChannel == null) {
            return
        }

        val latestHasPrevious = try {
            val messageManager = apiClient
            val timestampPoint = TimestampPoint(curliestMessage.createdAt)
            // Works on a copy so the collection's own params keep their page sizes.
            val queryParams = params.copy().apply {
                previousResultSize = 1
                nextResultSize = 0
                inclusive = false
            }
            (messageManager as MessageManagerImpl)
                .getMessagesBlocking(fetchedChannel, timestampPoint, queryParams, false, false)
                .messages
                .firstOrNull() != null
        } catch (e: SendbirdException) {
            Logger.verbose("confirmHasPrevious() api exception. $e")
            return
        } catch (e: Throwable) {
            Logger.verbose("confirmHasPrevious() exception. $e")
            return
        }

        hasPrevious = latestHasPrevious
        unsafe = false
        Logger.verbose("confirmHasPrevious() done. hasPrevious=$hasPrevious")
    }

    /**
     * Only the first call on a live collection starts loading. Later calls, or a call after
     * disposal, only dispatch to the handler. The lifecycle moves to INITIALIZE_STARTED before the
     * task is queued, so a second call is rejected even before loading begins.
     */
    @Synchronized
    fun init(initPolicy: ChannelChecker, handler: MessageCollectionInitHandler?) {
        Logger.debug(">> $className::init(), startingPoint=$startingPoint")
        if (isDisposed) {
            HandlerDispatcher.dispatch(handler, CollectionFunctions.notifyDisposed)
            return
        }

        if (collectionLifecycle.initializeStarted()) {
            HandlerDispatcher.dispatch(handler, HandlerInvocation(this, 2))
            return
        }

        this.initPolicy = initPolicy

        collectionLifecycle = CollectionLifecycle.INITIALIZE_STARTED
        val details = LocalCacheStat.CollectionInterfaceStat(useLocalCache = true, initPolicy = initPolicy)
        statRecorder.append(
            LocalCacheStat(context.useLocalCache, details)
        )
        // Loads the cached messages first, then the API result, and reports each stage to the handler.
        f_2.k0(writeExecutor) {
            val detail = ChannelEventDetail.REFRESH
            // Guards against a second run of the loading task once the cache stage has already
            // been reached.
            if (collectionLifecycle.initializeCache()) {
                HandlerDispatcher.dispatch(handler, HandlerInvocation(this, 3))
                return@k0
            }
            // Resets paging flags and the in-memory cache so a run always starts from the same
            // state as a new collection.
            hasPrevious = true
            hasNext = startingPoint != Long.MAX_VALUE
            synchronized(cachedMessages) {
                cachedMessages.messages.clear()
            }

            val cacheError = AtomicReference<SendbirdException>()
            var cachedList: List<BaseMessage> = emptyList()
            try {
                if (isDisposed) {
                    throw SendbirdException("Collection has been disposed.", 800600)
                }
                cachedList = messageRepository.loadCachedMessages(startingPoint).messages
                Logger.verbose("initialize::cachedList size: ${cachedList.size}")
                cachedMessages.addAll(cachedList)
            } catch (e: Exception) {
                Logger.error(e)
                cacheError.set(SendbirdException(e))
            } finally {
                collectionLifecycle = CollectionLifecycle.INITIALIZED_CACHE
                HandlerDispatcher.dispatch(this, CollectionDispatch(cacheError, this, handler, 0))
            }

            val apiResult = AtomicReference<MessageListResult>()
            val apiError = AtomicReference<SendbirdException>()
            try {
                if (isDisposed) {
                    throw SendbirdException("Collection has been disposed.", 800600)
                }
                val repository = messageRepository
                val hasNextBeforeLoad = hasNext
                Logger.debug(">> MessageRepository::loadPreviousAndNextWithoutCache()")
                val loadResult = repository.requestMessages(startingPoint, repository.channel, repository.params, hasNextBeforeLoad)
                val result = loadResult.apiResult
                Logger.debug("initialize::api result: ${result.messages}, policy: $initPolicy")
                // A cache hit means both sides hold the same set of cache keys, order ignored.
                // Cached [a, b] against API [b, a] is a hit; [a] against [a, b] is a miss.
                val cachedKeys = cachedList.mapTo(LinkedHashSet()) { it.cacheKey() }
                val apiKeys = result.messages.mapTo(LinkedHashSet()) { it.cacheKey() }
                val isCacheHit = cachedKeys == apiKeys
                val measuredOn = LocalCacheEventMeasuredOn.INITIAL_LOAD
                appendLocalCacheEventStat(measuredOn, if (isCacheHit) LocalCacheEvent.CACHE_HIT else LocalCacheEvent.CACHE_MISS)
                when (initPolicy) {
                    // Only this policy drops what the cache supplied; other policies merge the API
                    // result into the cached list.
                    ChannelChecker.CACHE_AND_REPLACE_BY_API -> {
                        synchronized(cachedMessages) {
                            cachedMessages.messages.clear()
                        }
                        appendLocalCacheEventStat(measuredOn, LocalCacheEvent.CACHE_FETCH)
                    }
                    else -> {}
                }
                // Only messages actually inserted are reported, minus those whose pending or
                // failed copy turned into a succeeded one.
                val insertedMessages = excludeSucceededMessages(cachedMessages.insertAll(result.messages), loadResult.upsertResults)
                apiResult.set(MessageListResult(insertedMessages, UpsertResults.from(loadResult.upsertResults)))
                Logger.verbose("params size: [${params.previousResultSize},${params.nextResultSize}]")
                Logger.debug("count before/after: [${cachedMessages.countBefore(startingPoint, false)} / ${cachedMessages.countAfter(startingPoint, false)}]")
                // Example: with previousResultSize 20, exactly 20 cached messages before
                // startingPoint keep hasPrevious true, and 19 make it false.
                hasPrevious = cachedMessages.countBefore(startingPoint, false) >= params.previousResultSize
                val countAfter = cachedMessages.countAfter(startingPoint, false)
                // The server's hasNext wins; the count against nextResultSize is used only when
                // the server gives none.
                hasNext = result.hasNext ?: run {
                    Logger.debug("manual hasNext")
                    countAfter >= params.nextResultSize
                }
                Logger.debug("++ hasPrevious=$hasPrevious, hasNext=$hasNext")
                if (!hasNext) {
                    // Nothing newer on the server: append the newer messages kept only locally.
                    val latestTs = cachedMessages.latestMessage()?.createdAt ?: 0L
                    val localMessages = messageRepository.getCachedMessagesAfter(latestTs)
                    val insertedLocalMessages = cachedMessages.insertAll(localMessages)
                    if (insertedLocalMessages.isNotEmpty()) {
                        apiResult.get().messages.addAll(insertedLocalMessages)
                    }
                    Logger.debug("-- list size = ${insertedLocalMessages.size}")
                }
                // Returning here still runs the finally block below. The synced timestamps keep
                // their constructor values.
                if (cachedMessages.messages.size == 0) {
                    return@k0
                }
                cachedMessages.oldestMessage()?.let {
                    oldestSyncedTs.set(it.createdAt)
                }
                cachedMessages.latestMessage()?.let {
                    latestSyncedTs.set(it.createdAt)
                }
            } catch (e: Exception) {
                Logger.debug("Failed from api: ${e.message}")
                // After an API failure, the cached messages decide the synced range. If the
                // channel's message chunk covers them, the range stretches over all of them.
                // Otherwise it narrows to a single point at the end named by startingPoint.
                if (cachedMessages.messages.size > 0) {
                    val cached = synchronized(cachedMessages) {
                        cachedMessages.messages.toList()
                    }
                    val fetchedChannel: BaseChannel? = try {
                        val channelManager = channelManager
                        val channelType = this.channel.channelType
                        val channelUrl = this.channel.url
                        if (channelUrl.isEmpty()) {
                            val invalidArguments = SendbirdInvalidArgumentsException("channelUrl shouldn't be empty.")
                            Logger.warning(invalidArguments.message)
                            throw invalidArguments
                        }
                        var cachedChannel = channelManager.channelCacheManager.getChannelFromCache(channelUrl)
                        if (cachedChannel != null && !cachedChannel.isDirty) {
                            Logger.verbose("fetching channel from cache: ${cachedChannel.url}")
                        } else {
                            val request: ApiRequest = when (channelType) {
                                ChannelType.OPEN -> GetOpenChannelRequest(channelUrl, true)
                                ChannelType.GROUP -> GetGroupChannelRequest(channelUrl, true, 1)
                                ChannelType.FEED -> GetGroupChannelRequest(channelUrl, true, 0)
                            }
                            Logger.verbose("fetching channel from api: $channelUrl")
                            when (val response = RequestSender.send(channelManager.requestQueue, request).get()) {
                                is SuccessResponse -> {
                                    Logger.verbose("return from remote")
                                    cachedChannel = channelManager.channelCacheManager.createChannel(channelType, response.value, false, true) as BaseChannel
                                }
                                is FailureResponse -> {
                                    if (cachedChannel == null) {
                                        throw response.exception
                                    }
                                    Logger.verbose("remote failed. return dirty cache ${cachedChannel.url}")
                                }
                            }
                        }
                        cachedChannel
                    } catch (channelError: SendbirdException) {
                        Logger.verbose("get channel failed: $channelError")
                        null
                    }
                    val messageChunk = fetchedChannel?.let { ChannelExtensions.ifGroupOrFeed(it, CollectionFunctions.messageChunk) }
                    if (messageChunk != null && messageChunk.covers(cached)) {
                        Logger.verbose("expanding syncedTs")
                        cachedMessages.oldestMessage()?.let {
                            oldestSyncedTs.set(it.createdAt)
                        }
                        cachedMessages.latestMessage()?.let {
                            latestSyncedTs.set(it.createdAt)
                        }
                    } else {
                        if (startingPoint == Long.MAX_VALUE) {
                            Logger.verbose("setting syncedTs to latest message[${cachedMessages.latestMessage()?.createdAt}]. (sp=Long.MAX_VALUE)")
                            cachedMessages.latestMessage()?.let {
                                latestSyncedTs.set(it.createdAt)
                                oldestSyncedTs.set(it.createdAt)
                            }
                        } else if (startingPoint == 0L) {
                            Logger.verbose("setting syncedTs to oldest message[${cachedMessages.oldestMessage()?.createdAt}]. (sp=0)")
                            cachedMessages.oldestMessage()?.let {
                                latestSyncedTs.set(it.createdAt)
                                oldestSyncedTs.set(it.createdAt)
                            }
                        }
                        // hasPrevious is left unconfirmed; unsafe lets loadPrevious still run and
                        // makes confirmHasPrevious recheck it.
                        if (!hasPrevious) {
                            unsafe = true
                        }
                    }
                }
                apiError.set(SendbirdException(e))
            } finally {
                collectionLifecycle = CollectionLifecycle.INITIALIZED
                HandlerDispatcher.dispatch(this, InitResultCallback(apiError, this, handler, apiResult, 8))
                requestChangeLogs()
                refreshChannel(CollectionEventSource.CHANNEL_REFRESH, detail)
            }
        }
    }

    fun fillPreviousGap(oldestTs: Long, latestTs: Long) {
        Logger.debug(">> $className::fillPreviousGap(). oldestTs=$oldestTs, latestTs=$latestTs")
        val executor = previousGapExecutor
        if (!f_2.T(executor.executor)) {
            return
        }
        // Equal timestamps leave no gap to fill.
        if (oldestTs == latestTs) {
            Logger.debug(">> $className::fillPreviousGap(). oldestTs is same as latestTs. stopping.")
            return
        }

        f_2.k0(executor, PreviousGapTask(latestTs, this, oldestTs))
    }

    /**
     * A next page is fetched only for a prefetch while hasNext is true.
     */
    fun fillNextGap(oldestTs: Long, targetTs: Long, isPrefetch: Boolean) {
        Logger.debug(">> $className::fillNextGap(). isPrefetch: $isPrefetch, oldestTs=$oldestTs, targetTs=$targetTs, hasNext: $hasNext")
        if (!f_2.T(nextGapExecutor.executor)) {
            return
        }

        val shouldFetchNext = isPrefetch && hasNext
        f_2.k0(nextGapExecutor, NextGapTask(oldestTs, shouldFetchNext, this, targetTs))
    }

    /**
     * Does nothing without a handler. Added, updated and deleted are dispatched in that order,
     * each only if non-empty. The final cache update is dispatched only when at least one list had
     * content.
     */
    fun notifyCacheUpsertResults(
        result: Quadruple<CollectionEventSource, List<BaseMessage>, List<BaseMessage>, List<BaseMessage>>
    ) {
        Logger.info(">> $className::notifyCacheUpsertResults(). live: $isLive")
        if (eventHandler2 == null) {
            return
        }

        if (!isLive) {
            if (!collectionLifecycle.initializeStarted()) {
                return
            }
            if (!isLocalMessageSource(result.first)) {
                return
            }
            Logger.verbose("init started. local source: ${result.first}")
        }

        Logger.verbose(
            LogFormat.appendList(
                result.fourth,
                StringBuilder(">> ").append(className).append("::notifyCacheUpsertResults(). context: ")
                    .append(result.first).append(", added: ").append(result.second.size).append(", updated: ")
                    .append(result.third.size).append(", deleted: ")
            )
        )
        if (result.second.isNotEmpty()) {
            notifyMessagesAdded(result.first, result.second, false)
        }
        if (result.third.isNotEmpty()) {
            notifyMessagesUpdated(result.first, result.third, false)
        }
        if (result.fourth.isNotEmpty()) {
            notifyMessagesDeleted(result.first, result.fourth, false)
        }
        if (result.second.isNotEmpty() || result.third.isNotEmpty() || result.fourth.isNotEmpty()) {
            val orderNotifyCachedUpdatedDispatched = CacheUpdateCall(25, this, result)
            HandlerDispatcher.dispatch(this, orderNotifyCachedUpdatedDispatched)
        }
    }

    final override fun onConnectionChanged(logout: Boolean) {
        Logger.info(">> BaseMessageCollection::onDisconnected(), logout: $logout")
        stopTimeoutScheduler()
    }

    /**
     * Incoming messages are applied only when there is nothing newer to load, i.e. hasNext is
     * false.
     */
    final override fun onMessageReceived(collectionEventSource: CollectionEventSource, channel: BaseChannel, message: BaseMessage) {
        Logger.info(">> $className::onMessageAdded($collectionEventSource, ${channel.url}, ${message.summarizedToString()}). currentChannel: ${this.channel.url}, hasNext: $hasNext")
        if (isCurrentChannel(channel.url) && !hasNext) {
            val result = applyMessageChanges(collectionEventSource, listOf(message))
            notifyCacheUpsertResults(result)
        }
    }

    final override fun onMessagesUpdated(collectionEventSource: CollectionEventSource, channel: BaseChannel, messages: List<BaseMessage>) {
        Logger.debug(">> $className::onMessageUpdated($collectionEventSource, ${channel.url}, ${messages.map { it.summarizedToString() }}). currentChannel: ${this.channel.url}")
        if (isCurrentChannel(channel.url)) {
            val result = applyMessageChanges(collectionEventSource, messages)
            notifyCacheUpsertResults(result)
        }
    }

    /**
     * Removes the first cached message with this id under the cache lock. Listeners hear about it
     * only if one was found.
     */
    final override fun onReadReceiptChanged(collectionEventSource: CollectionEventSource, channel: BaseChannel, messageId: Long) {
        Logger.debug(">> $className::onMessageDeleted($collectionEventSource, ${channel.url}, $messageId). currentChannel: ${this.channel.url}")
        if (isCurrentChannel(channel.url)) {
            val deleted =
                synchronized(cachedMessages) {
                    cachedMessages.messages.firstOrNull {
                        it.messageId == messageId
                    }?.also {
                        cachedMessages.messages.remove(it)
                    }
                }

            if (deleted != null) {
                notifyMessagesDeleted(collectionEventSource, listOf(deleted), true)
            }
        }
    }

    fun appendLocalCacheEventStat(measuredOn: LocalCacheEventMeasuredOn, event: LocalCacheEvent) {
        Logger.verbose("appendLocalCacheEventStat(measuredOn: $measuredOn, event: $event)")

        val stat = LocalCacheEventStat(
            channel.url,
            startingPoint,
            measuredOn,
            event,
            context.config.localCacheConfig.maxSize,
            initPolicy,
            context.useLocalCache,
            uuid
        )
        statRecorder.append(stat)
    }

    companion object {
        // Drops the messages whose pending or failed copy has just been replaced by a succeeded one.
        @JvmStatic
        fun excludeSucceededMessages(
            messages: List<BaseMessage>,
            upsertResults: List<MessageUpsertResult>
        ): ArrayList<BaseMessage> {
            // Works on a copy; remove drops only the first equal occurrence of each message.
            val result = ArrayList(messages)
            for (upsertResult in upsertResults) {
                val message = upsertResult.message
                if (setOf(UpsertResultType.PENDING_TO_SUCCEEDED, UpsertResultType.FAILED_TO_SUCCEEDED).contains(upsertResult.type)) {
                    result.remove(message)
                }
            }
            return result
        }

        /**
         * These four sources may reach listeners before the collection is live.
         */
        @JvmStatic
        fun isLocalMessageSource(source: CollectionEventSource): Boolean {
            return setOf(
                CollectionEventSource.LOCAL_MESSAGE_PENDING_CREATED,
                CollectionEventSource.LOCAL_MESSAGE_FAILED,
                CollectionEventSource.LOCAL_MESSAGE_CANCELED,
                CollectionEventSource.LOCAL_MESSAGE_RESEND_STARTED
            ).contains(source)
        }
    }
}
