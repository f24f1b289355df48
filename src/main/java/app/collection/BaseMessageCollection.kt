/*
 * Keeps one channel's window of messages in step with the local cache, the server and a
 * MessageCollectionHandler. init loads the cached messages, then the API page, then asks for
 * changelogs and refreshes the channel, moving the lifecycle from CREATED through
 * INITIALIZE_STARTED and INITIALIZED_CACHE to INITIALIZED. Loads, changelog pages and channel or
 * message events feed applyMessageChanges, whose add, update and delete split goes to the handler
 * through notifyCacheUpsertResults. The shared state is cachedMessages, guarded by its own
 * monitor, plus hasNext, hasPrevious and the oldest and latest synced timestamps, which decide
 * whether an incoming message belongs in the view. cleanUp shuts down the four single-thread
 * executors and disposes the repository's changelog syncs.
 */
package app.collection

import cache.CachedMessages
import api.ChangeLogSource
import app.channel.ChannelParams
import app.queue.RequestQueueImpl
import app.sdk.util.ResponseFailure
import app.sdk.util.ResponseSuccess
import app.channel.BaseChannel
import app.channel.ChannelType
import app.channel.GroupChannel
import app.chat.MemberState
import app.chat.MuteState
import app.chat.RestrictionInfo
import app.sdk.util.EitherLeft
import app.sdk.util.MuteListener
import app.chat.main.ConnectionManager
import app.chat.main.ManagerFunctionInvoker
import app.extensions.runOnChannel
import app.filemessage.MessageChunk
import app.filemessage.MessageManager
import app.filemessage.MessageRepositoryImpl
import app.handlers.MessageUpsert
import app.handlers.StatusTransition
import app.helpers.CollectionEventDetail
import app.message.BaseMessage
import app.message.ReplyType
import app.sdk.util.ApiHelper
import app.sdk.util.EitherRight
import app.sdk.util.NamedThreadFactory
import app.sync.ChunkLimitedSync
import app.sync.MessageChangeLogsResult
import app.sync.MessageChangeLogsSync
import app.sync.Step
import app.sync.StepKind
import app.sync.TimestampSync
import app.user.TokenDataSource
import app.callbacks.ChannelManager
import com.bumptech.glide.f_2
import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.exception.SendbirdInvalidArgumentsException
import filter.MessagePayloadFilter
import handler.LoadMessagesHandler
import handler.MessageCollectionHandler
import handler.MessageCollectionInitHandler
import handler.RemoveFailedMessagesHandler
import params.MessageChangeLogsParams
import params.MessageListParams
import sendbird.log.SendbirdLog
import tuple.Quadruple
import app.stats.CacheStatus
import app.stats.StatCategory
import java.util.Timer
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference
import kotlin.concurrent.timerTask

/**
 * Subclasses supply fetchChannel. startingPoint picks the window's anchor: Long.MAX_VALUE anchors
 * at the newest end (hasNext starts false), and 0 leaves both synced timestamps at their outer
 * limits; any other value starts both synced timestamps at that time.
 */
internal abstract class BaseMessageCollection(
    val context: ConnectionManager,
    channelManager: ChannelManager,
    val messageManager: MessageManager,
    manager: ManagerFunctionInvoker,
    name: String,
    var channel: BaseChannel,
    val params: MessageListParams,
    val startingPoint: Long,
    val prefetchOnReconnect: Boolean,
) : BaseCollection(context, channelManager, manager, name) {
    // The collection's channel manager (BaseCollection keeps it as eventRegistry).
    val channelManager: ChannelManager get() = eventRegistry

    /** Live once initialized: only then do events and loads reach the handler. */
    val isLive: Boolean get() = isInitialized

    /** BaseCollection's lifecycle under the name the message collections use. */
    var collectionLifecycle: CollectionLifecycle
        get() = lifecycle
        set(value) { lifecycle = value }

    /**
     * Set by init when the API load failed, the channel's chunk did not cover the cached messages
     * and hasPrevious was false; while true, loadPrevious runs even if canLoadPrevious is false,
     * and checkChanges calls confirmHasPrevious, which clears it.
     */
    var unsafe = false

    /**
     * Set by init before its task is submitted; CACHE_AND_REPLACE_BY_API makes init drop the
     * cached messages before inserting the API page.
     */
    @Volatile
    var initPolicy: ChannelChecker? = null

    /**
     * Cleared in cleanUp; notifyCacheUpsertResults returns at once while it is null.
     */
    var messageCollectionHandler: MessageCollectionHandler? = null

    var label: String? = null

    /**
     * Holds the single pending mute-expiry timer; startTimeoutScheduler cancels any previous one
     * before replacing it.
     */
    var timeoutScheduler: Timer? = null

    /**
     * Appears only in the local cache event log line.
     */
    val uuid = UUID.randomUUID().toString()
    val className: String by lazy { this::class.java.simpleName }
    /**
     * requestChangeLogs and init's API load take their context, channel and params from this
     * repository.
     */
    val messageRepository = MessageRepositoryImpl(context, channel, params, channelManager, messageManager)

    /**
     * The in-memory window. Every read or bulk change of its messages list in this class is
     * wrapped in synchronized(cachedMessages); the order follows params.shouldReverse.
     */
    val cachedMessages = CachedMessages(params.shouldReverse)
    /**
     * Each executor has one thread, so tasks given to the same executor run one after another in
     * submission order; cleanUp stops all four with shutdownNow.
     */
    val writeExecutor = Executors.newSingleThreadExecutor(NamedThreadFactory("mc-w"))
    val nextGapExecutor = Executors.newSingleThreadExecutor(NamedThreadFactory("mc-ngap"))
    val previousGapExecutor = Executors.newSingleThreadExecutor(NamedThreadFactory("mc-pgap"))
    val headGapExecutor = Executors.newSingleThreadExecutor(NamedThreadFactory("mc-hgap"))

    /**
     * True until the newest end is reached; starts false only for startingPoint Long.MAX_VALUE.
     * init recomputes it, and while it is false onMessageReceived applies live messages directly
     * to the window.
     */
    @Volatile
    var hasNext = startingPoint != Long.MAX_VALUE

    /**
     * Starts true; init sets it from the count of cached messages older than startingPoint, and
     * confirmHasPrevious may set it again.
     */
    @Volatile
    var hasPrevious = true

    /**
     * The lower edge of the synced range, used by applyMessageChanges when no cached message gives
     * one. Example: startingPoint 0 gives Long.MAX_VALUE, startingPoint 1500 gives 1500.
     */
    val oldestSyncedTs = AtomicLong(Long.MAX_VALUE).apply {
        val startTs = if (startingPoint != 0L) startingPoint else Long.MAX_VALUE
        set(startTs)
    }
    /**
     * The upper edge of the synced range. Example: startingPoint Long.MAX_VALUE gives 0,
     * startingPoint 1500 gives 1500.
     */
    val latestSyncedTs = AtomicLong(0L).apply {
        val startTs = if (startingPoint == Long.MAX_VALUE) 0L else startingPoint
        set(startTs)
    }

    /**
     * Reads the channel cache manager's listMessagesForChannel, not cachedMessages, keeps what
     * params matches and sorts with messageComparator; before init starts it logs a warning and
     * returns an empty list.
     */
    val filteredMessages: List<BaseMessage> get() {
        if (!collectionLifecycle.initializeStarted()) {
            SendbirdLog.warning("Collection is not initialized.")
            return emptyList()
        }

        return channelManager.channelCacheManager.listMessagesForChannel(channel)
            .filter { params.matchesMessage(it) }
            .sortedWith(messageComparator)
    }

    /**
     * Gives false with a warning until collectionLifecycle.initializeCache() holds, then just
     * reflects hasNext.
     */
    val canLoadNext: Boolean get() = if (!collectionLifecycle.initializeCache()) {
        SendbirdLog.warning("Collection is not initialized.")
        false
    } else {
        hasNext
    }

    /**
     * Same gate as canLoadNext, reflecting hasPrevious.
     */
    val canLoadPrevious: Boolean get() = if (!collectionLifecycle.initializeCache()) {
        SendbirdLog.warning("Collection is not initialized.")
        false
    } else {
        hasPrevious
    }

    /**
     * Same as filteredMessages except that the cache manager's listChannelMessages supplies the
     * list.
     */
    val messagesFromCache: List<BaseMessage> get() {
        if (!collectionLifecycle.initializeStarted()) {
            SendbirdLog.warning("Collection is not initialized.")
            return emptyList()
        }

        return channelManager.channelCacheManager.listChannelMessages(channel)
            .filter { params.matchesMessage(it) }
            .sortedWith(messageComparator)
    }

    /**
     * The lifecycle is CREATED before registerHandlers is submitted, so ensureInitialized rejects
     * calls made before init.
     */
    init {
        collectionLifecycle = CollectionLifecycle.CREATED
        // The R8 runnable it submitted (CollectionRunnable kind 3), written in place: the collection
        // starts following connection commands and channel events.
        f_2.submitOrNull(writeExecutor, Runnable { registerHandlers() })
    }

    // MessageComparator kind 2, written in place: by creation time, newest first when reversed.
    val messageComparator: Comparator<BaseMessage> = if (params.shouldReverse) compareByDescending { it.createdAt } else compareBy { it.createdAt }

    /**
     * Returns unless live. Otherwise it replaces the repository's changelog sync with a new one
     * built from the collection's token source, and runs it on the repository's changelog
     * executor.
     */
    open fun requestChangeLogs() {
        SendbirdLog.debug(">> $className::requestChangeLogs()")
        if (!isLive) {
            return
        }
        // ChangeLogTokenSource kind 0, written in place: the collection's changelog token, else
        // the newest cached message's time.
        val tokenDataSource = object : TokenDataSource {
            override fun getToken(): String? = changeLogToken
            // Falls back from the newest cached message to latestSyncedTs, and only when that is
            // positive. Example: empty cache and latestSyncedTs 1700 gives 1700; empty cache and 0
            // gives null.
            override fun getCreatedAt(): Long? = cachedMessages.latestMessage()?.createdAt ?: latestSyncedTs.get().takeIf { it > 0L }
            // Dropping the token makes the next request fall back to getCreatedAt.
            override fun invalidate() { changeLogToken = null }
        }
        val repository = messageRepository
        SendbirdLog.debug(">> MessageRepository::requestMessageChangeLogs()")
        val context = repository.context
        val channelManager = repository.channelManager
        val channel = repository.channel
        val payloadFilter = MessagePayloadFilter(true, true, true, true)
        val replyType = repository.params.replyType
        val changeLogsParams = MessageChangeLogsParams(payloadFilter, replyType)
        val changeLogsSync = MessageChangeLogsSync(context, channelManager, channel, changeLogsParams, tokenDataSource)
        // The previous sync is disposed first, so at most one changelog sync is held by the
        // repository.
        repository.mcleSync?.dispose()
        repository.mcleSync = changeLogsSync
        // ChangeLogsTask kind 10, written in place: the sync's pages go to the handler
        // (MessageDeleteHandler, the role of CollectionCallback kind 2): updated messages through the
        // collection like events, deleted ones out of it; a failure is handed over as Right.
        val handler = MessageDeleteHandler(this, 2)
        // A page is cast to MessageChangeLogsResult and passed as EitherLeft. Any exception the
        // sync throws is caught and passed as EitherRight with its text, so the handler hears of
        // failures too.
        f_2.submitOrNull(repository.mcleExecutor, Runnable {
            try {
                changeLogsSync.run { page -> handler.handleDeleteResult(EitherLeft(page as MessageChangeLogsResult)) }
            } catch (e: Exception) {
                SendbirdLog.debug("message changelogs failed: $e")
                handler.handleDeleteResult(EitherRight(e.toString()))
            }
        })
    }

    /** The latest message changelog token; null until the first changelogs page. */
    @Volatile
    var changeLogToken: String? = null

    /**
     * Queues the step on the channel cache manager, with the collection's handler of kind 1 for
     * the result.
     */
    fun runBackSync(reason: Step) {
        SendbirdLog.debug("runBackSync: $reason")
        channelManager.channelCacheManager.enqueue(reason, MessageDeleteHandler(this, 1))
    }

    /**
     * fetchChannel blocks, so callers run this off the caller's thread: init's task and
     * checkChanges. Only error codes 400108 and 400201 lead to handleChannelDeleted; any other
     * failure returns and keeps the old channel.
     */
    fun refreshChannel(source: CollectionEventSource, detail: CollectionEventDetail) {
        SendbirdLog.debug("refreshChannel. $source")
        val refreshedChannel = try {
            fetchChannel()
        } catch (e: SendbirdException) {
            val errorCode = e.code
            SendbirdLog.logVerbose(">> $className::refreshChannel(). e: $errorCode")
            if (errorCode == 400108 || errorCode == 400201) {
                handleChannelDeleted(source, detail, channel.url)
            }
            return
        }
        // The channel is replaced before the notification, so the handler is given the refreshed
        // object.
        this.channel = refreshedChannel
        runOnChannel(refreshedChannel) { notifyChannelChanged(source, detail) }
    }

    /**
     * Called from worker tasks such as checkMuted's and init's; it may throw SendbirdException,
     * which each caller here catches.
     */
    abstract fun fetchChannel(): BaseChannel

    /**
     * Loads the page before the oldest cached message with MessageLoadTask kind 0. unsafe lets
     * this run past a false hasPrevious but never past isLive; otherwise answerNotLoaded replies.
     * Example: after dispose the handler gets error 800600.
     */
    fun loadPrevious(handler: LoadMessagesHandler?) {
        SendbirdLog.debug(">> $className::loadPrevious(). hasPrevious: $hasPrevious, unsafe: $unsafe, isLive: $isLive")

        if ((canLoadPrevious || unsafe) && isLive) {
            f_2.submitOrNull(writeExecutor, MessageLoadTask(this, handler, 0))
            return
        }
        ApiHelper.dispatchWithStackTrace(handler) { answerNotLoaded(it) }
    }

    /** The next page after the newest cached message (MessageLoadTask kind 1). */
    fun loadNext(handler: LoadMessagesHandler?) {
        // Needs both canLoadNext and isLive; unsafe has no effect here, unlike in loadPrevious.
        SendbirdLog.debug(">> $className::loadNext(). hasNext: $hasNext, isLive: $isLive")
        if (canLoadNext && isLive) {
            f_2.submitOrNull(writeExecutor, MessageLoadTask(this, handler, 1))
            return
        }
        ApiHelper.dispatchWithStackTrace(handler) { answerNotLoaded(it) }
    }

    /**
     * What a load that can't run answers (CollectionCallback's last kind, written in place):
     * before init an error 800100, after dispose 800600, otherwise an empty page.
     */
    private fun answerNotLoaded(handler: LoadMessagesHandler) = when (collectionLifecycle) {
        // INITIALIZED_CACHE still counts as uninitialized, so a load asked for between the cache
        // and API stages of init gets error 800100. A live collection with nothing more to load
        // gets an empty list and no error.
        CollectionLifecycle.CREATED, CollectionLifecycle.INITIALIZE_STARTED, CollectionLifecycle.INITIALIZED_CACHE ->
            handler.onResult(null, SendbirdException("Collection has not been initialized.", 800100))
        CollectionLifecycle.DISPOSED -> handler.onResult(null, SendbirdException("Collection has been disposed.", 800600))
        else -> handler.onResult(emptyList(), null)
    }

    /**
     * ensureInitialized rejects only CREATED and DISPOSED, so this runs once init has started. The
     * messages leave the cache first, then the window by request id, then the handler hears of the
     * result.
     */
    fun removeFailedMessages(failedMessages: List<BaseMessage>, handler: RemoveFailedMessagesHandler?) {
        SendbirdLog.debug(">> $className::removeFailedMessages(). size: ${failedMessages.size}. lifecycle: $collectionLifecycle")
        try {
            ensureInitialized()
        } catch (e: SendbirdException) {
            ApiHelper.dispatchWithStackTrace(handler) { it.onResult(null, e) }
            return
        }

        // CollectionRunnable kind 5, written in place: the failed messages leave the cache and the
        // collection; the handler gets the removed request ids.
        f_2.submitOrNull(writeExecutor, Runnable {
            val removedIds = channelManager.channelCacheManager.removeFailedMessages(channel, failedMessages)
            // Matches by requestId against the ids the cache actually removed, so a failed message
            // the cache did not remove stays in the window.
            val removed = synchronized(cachedMessages) {
                cachedMessages.messages.filter { it.requestId in removedIds }.also { cachedMessages.messages.removeAll(it) }
            }
            ApiHelper.dispatchWithStackTrace(handler) { it.onResult(removedIds, null) }
            // LOCAL_MESSAGE_CANCELED is a local source, so the deletion reaches the handler even
            // while init is still running.
            notifyMessagesDeleted(CollectionEventSource.LOCAL_MESSAGE_CANCELED, removed, false)
        })
    }

    /**
     * Only one timer is kept: the previous one is cancelled first. The Timer runs on a daemon
     * thread, and the task fires once, after timeout plus 1000 milliseconds.
     */
    fun startTimeoutScheduler(timeout: Long, handler: MuteListener) {
        SendbirdLog.debug("createTimeoutScheduler. timeout: $timeout, previous: $timeoutScheduler")
        timeoutScheduler?.cancel()
        // TimeoutScheduler with TimeoutTask kind 18: the handler runs once after the timeout.
        val scheduler = Timer("bmc-auh", true)
        scheduler.schedule(timerTask { handler.onMuteChanged() }, timeout + 1000)
        timeoutScheduler = scheduler
    }

    /**
     * Safe to call with no timer; it only cancels and clears the field.
     */
    fun stopTimeoutScheduler() {
        SendbirdLog.debug("stopTimeoutScheduler. $timeoutScheduler")
        timeoutScheduler?.cancel()
        timeoutScheduler = null
    }

    /**
     * Passes false so cleanUp also queues runPostDisposeJobs.
     */
    fun dispose() {
        SendbirdLog.info(">> $className::dispose()")
        cleanUp(false)
    }

    /**
     * Runs under lock, the same lock init takes to move the lifecycle forward. So init's task
     * cannot mark the collection initialized after disposal, because it checks isDisposed under
     * that lock.
     */
    final override fun cleanUp(doClearCollectionManager: Boolean) {
        synchronized(lock) {
            // Captured before super.cleanUp, since the post-dispose job needs the state from
            // before disposal.
            val hasBeenInitialized = collectionLifecycle == CollectionLifecycle.INITIALIZED
            SendbirdLog.logVerbose(">> $className::cleanUp($doClearCollectionManager). hasBeenInitialized: $hasBeenInitialized")
            super.cleanUp(doClearCollectionManager)
            stopTimeoutScheduler()
            messageCollectionHandler = null
            // shutdownNow interrupts running tasks and drops queued loads and gap fills; later
            // submissions are no longer accepted.
            writeExecutor.shutdownNow()
            nextGapExecutor.shutdownNow()
            previousGapExecutor.shutdownNow()
            headGapExecutor.shutdownNow()
            val repository = messageRepository
            SendbirdLog.debug(">> MessageRepository::dispose()")
            repository.mcleSync?.dispose()
            repository.mcleSync?.dispose()
            repository.mcleSync = null
            repository.mcleExecutor.shutdownNow()
            repository.pcleSync?.dispose()
            repository.pcleSync?.dispose()
            repository.pcleSync = null
            repository.pcleExecutor.shutdownNow()
            // With both flags false, canLoadNext and canLoadPrevious stay false after disposal.
            hasNext = false
            hasPrevious = false
            if (!doClearCollectionManager) {
                // A fresh executor, since the collection's own were just shut down; shutdown after
                // submit still lets the one queued job finish.
                val executor = Executors.newSingleThreadExecutor()
                f_2.submitOrNull(executor, Runnable { runPostDisposeJobs(hasBeenInitialized) })
                executor.shutdown()
            }
        }
    }

    /**
     * After disposal (CollectionCleanupTask, ChannelTask kind 1 in app/channel, written in place):
     * with local caching, the channel's synced chunk is created or extended up to the newest
     * message the collection held, through a back sync.
     */
    fun runPostDisposeJobs(hasBeenInitialized: Boolean) {
        // Does nothing without local caching, before init finished, or with an empty window.
        // Example: chunk endTs 5000 and newest held message at 6000 queue a TimestampSync to 6000;
        // newest at 4000 queues nothing; no chunk queues a ChunkLimitedSync.
        SendbirdLog.debug(">> $className::runPostDisposeJobs($hasBeenInitialized)")
        if (!context.useLocalCaching() || !hasBeenInitialized) return
        val latestTs = cachedMessages.latestMessage()?.createdAt ?: return
        val channel = channelManager.fetchChannel(channel.url, true) ?: return
        val chunk = runOnChannel(channel) { it.messageChunk }
        SendbirdLog.debug("Previous chunk: $chunk. latest messages ts : $latestTs")
        if (chunk == null) {
            runBackSync(ChunkLimitedSync(channel, StepKind.DISPOSE, latestTs))
        } else if (latestTs > chunk.endTs) {
            runBackSync(TimestampSync(channel, StepKind.DISPOSE, latestTs))
        }
    }

    /**
     * INITIALIZE_STARTED, INITIALIZED_CACHE and INITIALIZED all pass; only CREATED (800100) and
     * DISPOSED (800600) throw.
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
     * Sorts each message into ADD, UPDATE, DELETE or NONE and applies that to cachedMessages.
     * Example with the window at 1000..2000 and both hasPrevious and hasNext true: a new matching
     * message at 1500 is ADD, one at 2500 is NONE, and a cached message that no longer matches
     * params is DELETE.
     */
    fun applyMessageChanges(
        source: CollectionEventSource,
        messages: List<BaseMessage>
    ): Quadruple<CollectionEventSource, List<BaseMessage>, List<BaseMessage>, List<BaseMessage>> {
        SendbirdLog.logVerbose(appendList(messages, StringBuilder("source: ").append(source).append(", messages: ")))
        // A LinkedHashMap keeps the actions in first-seen order, and each group keeps the input
        // order.
        val categorized = messages.groupByTo(LinkedHashMap<UpdateAction, MutableList<BaseMessage>>()) { message ->
            val shouldAddMessage = params.matchesMessage(message)
            val cachedHasNoMessage =
                synchronized(cachedMessages) {
                    cachedMessages.messages.isEmpty()
                }
            // With an empty window there is no range to test, so any matching message is added.
            if (cachedHasNoMessage) {
                return@groupByTo if (shouldAddMessage) UpdateAction.ADD else UpdateAction.NONE
            }

            val contains =
                synchronized(cachedMessages) {
                    cachedMessages.messages.contains(message)
                }
            SendbirdLog.logVerbose("++ contains = $contains, belongsTo = $shouldAddMessage")
            when {
                shouldAddMessage -> {
                    val ts = message.createdAt
                    // The synced timestamps stand in only when the window has no message to give
                    // an edge.
                    val oldestCachedTs = cachedMessages.oldestMessage()?.createdAt ?: oldestSyncedTs.get()
                    val latestCachedTs = cachedMessages.latestMessage()?.createdAt ?: latestSyncedTs.get()

                    val messageInSyncedRange = oldestCachedTs <= ts && ts <= latestCachedTs
                    // Beyond a loaded edge that has nothing more to load, the message still belongs to the view.
                    val messageInReachableRange =
                        ts <= oldestCachedTs && !hasPrevious || ts >= latestCachedTs && !hasNext
                    val shouldAddMessageToView = messageInSyncedRange || messageInReachableRange

                    val oldest = cachedMessages.oldestMessage()
                    SendbirdLog.logVerbose("shouldAddMessageToView(). message: ${message.summary()}, oldestMessage: ${oldest?.summary()}, oldest/latestTs: [${oldestCachedTs}/${latestCachedTs}], shouldAdd: $shouldAddMessageToView")
                    when {
                        shouldAddMessageToView -> {
                            when {
                                contains -> UpdateAction.UPDATE
                                else -> UpdateAction.ADD
                            }
                        }
                        else -> null
                    }
                }
                else -> null
            } ?: when {
                contains -> UpdateAction.DELETE
                else -> UpdateAction.NONE
            }
        }

        val messagesToAdd: List<BaseMessage> = categorized[UpdateAction.ADD] ?: emptyList()
        val messagesToUpdate: MutableList<BaseMessage> = categorized[UpdateAction.UPDATE]?.toMutableList() ?: ArrayList()
        val messagesToDelete: List<BaseMessage> = categorized[UpdateAction.DELETE] ?: emptyList()
        // Only when replies are loaded and the payload asks for parent info; every input message
        // with parentMessageId 0 has its cached replies added to the update list.
        if (params.replyType != ReplyType.NONE && params.messagePayloadFilter.includeParentMessageInfo) {
            val childMessages = ArrayList<BaseMessage>()
            messages
                // A message that is no reply can be a parent (isParentMessage).
                .filter { it.parentMessageId == 0L }
                .forEach { parentMessage ->
                    SendbirdLog.logVerbose("$className::updateParentMessageInChildMessages(). parentMessage: ${parentMessage.messageId}")
                    // ParentMessageFilter kind 0, written in place: the replies to this message. The
                    // build's messages keep no copy of their parent to apply it to, so each reply is
                    // reported as updated.
                    val updatedChildren = cachedMessages.findBy { it.parentMessageId == parentMessage.messageId }
                    childMessages.addAll(updatedChildren)
                }
            messagesToUpdate.addAll(childMessages)
        }

        // Insert, update, then remove; the returned lists are the same ones applied here, so the
        // handler sees what the window now holds.
        cachedMessages.insertAll(messagesToAdd)
        cachedMessages.updateAll(messagesToUpdate)
        synchronized(cachedMessages) {
            cachedMessages.messages.removeAll(messagesToDelete)
        }
        // Callers hand this to notifyCacheUpsertResults, which reads first as the source, then
        // added, updated and deleted.
        return Quadruple(
            source,
            messagesToAdd,
            messagesToUpdate,
            messagesToDelete
        )
    }

    /**
     * Without prefetch on reconnect, hasNext is forced true. This makes loadNext usable and stops
     * onMessageReceived from applying live messages until a load settles the newest end again.
     */
    final override fun onResume() {
        SendbirdLog.info(">> BaseMessageCollection::onAuthenticated()")
        SendbirdLog.debug("prefetchMessagesOnReconnect: $prefetchOnReconnect, hasNext: $hasNext")
        if (!prefetchOnReconnect) {
            hasNext = true
        }
        syncOnConnect()
    }

    /**
     * Only logs; nothing changes state here.
     */
    final override fun setActive(fromReconnect: Boolean) {
        SendbirdLog.info(">> BaseMessageCollection::onAuthenticating(), fromReconnect$fromReconnect")
    }

    /**
     * For the current channel this is handled as a deletion: the mute timer stops, and
     * handleChannelDeleted drops the cache and tells the handler.
     */
    final override fun onChannelDetailChanged(
        collectionEventSource: CollectionEventSource,
        eventDetail: CollectionEventDetail,
        channelUrl: String,
        channelType: ChannelType
    ) {
        SendbirdLog.debug(">> $className::onChannelDeleted() source=$collectionEventSource, detail=$eventDetail")
        if (isCurrentChannel(channelUrl)) {
            stopTimeoutScheduler()
            handleChannelDeleted(collectionEventSource, eventDetail, channelUrl)
        }
    }

    /**
     * Takes the same deletion path as onChannelDetailChanged, with the channel's url and type.
     */
    final override fun onSelfLeftChannel(
        collectionEventSource: CollectionEventSource,
        eventDetail: CollectionEventDetail,
        channel: BaseChannel
    ) {
        onChannelDetailChanged(collectionEventSource, eventDetail, channel.url, channel.channelType)
    }

    /**
     * For the current channel the handler only hears of a channel change.
     */
    final override fun onOtherLeftChannel(
        collectionEventSource: CollectionEventSource,
        eventDetail: CollectionEventDetail,
        channel: BaseChannel
    ) {
        SendbirdLog.debug(">> $className::onChannelUpdated() source=$collectionEventSource, detail: $eventDetail")
        if (isCurrentChannel(channel.url)) {
            notifyChannelChanged(collectionEventSource, eventDetail)
        }
    }

    /**
     * One notification with CHANNELS_UPDATED if any listed channel is the current one, however
     * many match.
     */
    final override fun onMembersChanged(collectionEventSource: CollectionEventSource, channels: List<BaseChannel>) {
        val eventDetail = ChannelEventDetail.CHANNELS_UPDATED
        SendbirdLog.debug(">> $className::onChannelsUpdated() source=$collectionEventSource, detail: $eventDetail")
        channels.find { isCurrentChannel(it.url) }
            ?.let {
                notifyChannelChanged(collectionEventSource, eventDetail)
            }
    }

    /**
     * A positive remaining duration arms the expiry timer with handler kind 0; a null info or a
     * duration of zero or less stops it.
     */
    fun onUserEvent(restrictionInfo: RestrictionInfo?) {
        SendbirdLog.debug("onCurrentUserMuteChanged. restrictionInfo: $restrictionInfo")
        if (restrictionInfo != null && restrictionInfo.remainingDuration > 0L) {
            // MessageDeleteHandler (CollectionCallback kind 0's role) as the timeout's handler: the
            // mute has run out.
            startTimeoutScheduler(restrictionInfo.remainingDuration, MessageDeleteHandler(this, 0))
        } else {
            stopTimeoutScheduler()
        }
    }

    /**
     * Only group channels are checked. The fetched channel replaces the current one either way,
     * but the handler is told only when the fetched isMyMuted matches the expected state. Example:
     * expecting MUTED and fetching isMyMuted true gives EVENT_USER_MUTED.
     */
    fun checkMuted(expectedMutedState: MuteState) {
        SendbirdLog.debug("checkMuted. expectedMutedState: $expectedMutedState")
        val channel = channel
        if (channel !is GroupChannel) {
            return
        }
        // CollectionRunnable kind 4, written in place: the channel is fetched again, and when the
        // current user's mute is as expected the handler hears of the changed channel.
        f_2.submitOrNull(writeExecutor, Runnable {
            val fetched = try { fetchChannel() } catch (e: SendbirdException) { return@Runnable }
            this.channel = fetched
            if (fetched is GroupChannel && fetched.isMyMuted == (expectedMutedState == MuteState.MUTED)) {
                notifyChannelChanged(
                    if (expectedMutedState == MuteState.MUTED) CollectionEventSource.EVENT_USER_MUTED else CollectionEventSource.EVENT_USER_UNMUTED,
                    ChannelEventDetail.CHANNEL_CHANGED)
            }
        })
    }

    /**
     * Compares urls only; the channel type is not checked.
     */
    fun isCurrentChannel(channelUrl: String): Boolean {
        return channelUrl == channel.url
    }

    /**
     * Does nothing before init completes; the reconnect sync starts with ChannelFetchTask kind 0.
     */
    fun syncOnConnect() {
        if (!isLive) {
            return
        }

        // SyncTask kind 0, written in place: the channel is checked (ChannelFetchTask kind 0).
        f_2.submitOrNull(writeExecutor, ChannelFetchTask(this, 0))
    }

    /**
     * CollectionCallback kind 0, written in place: only JOINED members refresh and sync; then the
     * huge-gap check (ChannelFetchTask kind 1) fills what was missed while disconnected.
     */
    fun checkChanges(channel: GroupChannel) {
        // refreshChannel may replace this.channel or delete it, so membership is checked again on
        // the refreshed object. If the refresh failed with another code, that object is still the
        // old channel.
        SendbirdLog.debug(">> $className::checkChanges(), memberState: ${channel.myMemberState}, unsafe: $unsafe")
        if (channel.myMemberState == MemberState.JOINED) {
            refreshChannel(CollectionEventSource.CHANNEL_CHANGELOG, ChannelEventDetail.CHANNEL_CHANGELOG)
            val refreshed = this.channel
            SendbirdLog.debug(">> $className::checkChanges(), memberState after refresh: ${(refreshed as? GroupChannel)?.myMemberState}")
            if (refreshed is GroupChannel && refreshed.myMemberState == MemberState.JOINED) {
                requestChangeLogs()
                SendbirdLog.debug("internalCheckHugeGapAndFillGap(). cachedMessages size=${cachedMessages.messages.size}, hasNext: $hasNext, prefetchMessagesOnReconnect: $prefetchOnReconnect")
                // The gap check is queued only while the executor takes tasks and the collection is
                // initialized.
                if (f_2.isAcceptingTasks(headGapExecutor) && isInitialized) {
                    f_2.submitOrNull(headGapExecutor, ChannelFetchTask(this, 1))
                }
                if (unsafe) {
                    confirmHasPrevious()
                }
            }
        } else {
            // The current user is no longer in the channel (ActionHandler 24, absent from the
            // tree): handled as the user leaving it, as the channel events do.
            onSelfLeftChannel(CollectionEventSource.CHANNEL_CHANGELOG, ChannelEventDetail.CHANNEL_CHANGELOG, channel)
        }
    }

    /** CollectionCallback kind 4, written in place: a live collection's handler hears of a huge gap. */
    fun notifyHugeGapDetected() {
        // Only a live collection's handler is told.
        SendbirdLog.debug(">> $className::notifyHugeGapDetected(). live: $isLive")
        if (isLive) {
            ApiHelper.dispatchWithStackTrace(messageCollectionHandler) { it.onHugeGapDetected() }
        }
    }

    /**
     * The cache's channel is deleted even when the collection isn't live; the option is true when
     * runOnChannel runs its block and false when it returns null. Only the handler call depends on
     * isLive.
     */
    fun handleChannelDeleted(collectionEventSource: CollectionEventSource, eventDetail: CollectionEventDetail, channelUrl: String) {
        SendbirdLog.logVerbose("source: $collectionEventSource, detail: $eventDetail")
        val deleteOption = runOnChannel(channel) { true } ?: false
        channelManager.channelCacheManager.deleteChannel(channel.url, deleteOption)
        if (!isLive) {
            return
        }

        ApiHelper.dispatchWithStackTrace(messageCollectionHandler) { it.onChannelDeleted(GroupChannelContext(collectionEventSource, eventDetail), channelUrl) }
    }

    /**
     * Only GroupChannel instances reach onChannelUpdated; other channel types are silently
     * skipped.
     */
    fun notifyChannelChanged(collectionEventSource: CollectionEventSource, eventDetail: CollectionEventDetail) {
        SendbirdLog.logVerbose("source: $collectionEventSource, detail: $eventDetail")
        if (!isLive) {
            return
        }

        val channel = channel
        if (channel is GroupChannel) ApiHelper.dispatchWithStackTrace(messageCollectionHandler) { it.onChannelUpdated(GroupChannelContext(collectionEventSource, eventDetail), channel) }
    }

    /**
     * An empty list sends nothing. Before the collection is live, only local sources get through,
     * and only once init has started. Example: LOCAL_MESSAGE_PENDING_CREATED during init is
     * dispatched, EVENT_MESSAGE_SENT is not.
     */
    fun notifyMessagesUpdated(collectionEventSource: CollectionEventSource, messages: List<BaseMessage>, isChangeLog: Boolean) {
        SendbirdLog.logVerbose(appendList(messages, StringBuilder("source: ").append(collectionEventSource).append(", messages: ")))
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
            SendbirdLog.logVerbose("init started. local source: $collectionEventSource")
        }

        // The payload filter is applied to the message objects in place before dispatch.
        // (The payload filter is not applied: the build's messages carry none of the reactions,
        // thread or parent info it strips.)
        val channel = channel
        if (channel is GroupChannel) ApiHelper.dispatchWithStackTrace(messageCollectionHandler) { it.onMessagesUpdated(CollectionContext(collectionEventSource), channel, messages) }
        if (isChangeLog) {
            isLocalMessageSource(collectionEventSource)
        }
    }

    /**
     * Uses the same gate as notifyMessagesUpdated: non-empty, and either live or an init-started
     * local source.
     */
    fun notifyMessagesAdded(source: CollectionEventSource, messages: List<BaseMessage>, isChangeLog: Boolean) {
        SendbirdLog.logVerbose(appendList(messages, StringBuilder("source: ").append(source).append(", messages: ")))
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
            SendbirdLog.logVerbose("init started. local source: $source")
        }

        val channel = channel
        if (channel is GroupChannel) ApiHelper.dispatchWithStackTrace(messageCollectionHandler) { it.onMessagesAdded(CollectionContext(source), channel, messages) }
        if (isChangeLog) {
            isLocalMessageSource(source)
        }
    }

    /**
     * Uses the same gate as notifyMessagesUpdated, so canceled local messages are reported during
     * init.
     */
    fun notifyMessagesDeleted(source: CollectionEventSource, messages: List<BaseMessage>, isChangeLog: Boolean) {
        SendbirdLog.logVerbose(appendList(messages, StringBuilder("source: ").append(source).append(", messages: ")))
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
            SendbirdLog.logVerbose("init started. local source: $source")
        }

        val channel = channel
        if (channel is GroupChannel) ApiHelper.dispatchWithStackTrace(messageCollectionHandler) { it.onMessagesDeleted(CollectionContext(source), channel, messages) }
        if (isChangeLog) {
            isLocalMessageSource(source)
        }
    }

    /**
     * Acts only when hasPrevious is false and unsafe is true, and the window has an oldest
     * message. It asks the server for one message strictly before that message's createdAt;
     * hasPrevious becomes whether one exists, and unsafe is cleared.
     */
    fun confirmHasPrevious() {
        SendbirdLog.logVerbose(
            "confirmHasPrevious(). hasPrevious: $hasPrevious, isUnsafe: $unsafe, cachedMessages.oldestMessage=" +
                "${cachedMessages.oldestMessage()?.summary()}"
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
                SendbirdLog.warning(e.message)
                throw e
            }
            // A cached channel that isn't dirty is used as is; otherwise the server is asked, and
            // on failure a dirty cached copy is still used.
            var cachedChannel = channelManager.channelCacheManager.findChannelByUrl(channelUrl)
            if (cachedChannel != null && !cachedChannel.isDirty) {
                SendbirdLog.logVerbose("fetching channel from cache: ${cachedChannel.url}")
            } else {
                val request: ChangeLogSource = when (channelType) {
                    // A message collection is made for a group channel; open channels are not fetched here.
                                ChannelType.OPEN -> throw SendbirdInvalidArgumentsException("Not a group channel: $channelUrl")
                    ChannelType.GROUP -> ChannelParams(channelUrl, false, 1)
                    ChannelType.FEED -> ChannelParams(channelUrl, false, 0)
                }
                SendbirdLog.logVerbose("fetching channel from api: $channelUrl")
                when (val response = (context.requestQueue as RequestQueueImpl).send(request)) {
                    is ResponseSuccess -> {
                        SendbirdLog.logVerbose("return from remote")
                        cachedChannel = channelManager.channelCacheManager.getChannelsByType(channelType, listOf(response.value!!), true).first()
                    }
                    is ResponseFailure -> {
                        // With no cached copy, the failure is thrown and turns into a null channel
                        // below.
                        if (cachedChannel == null) {
                            throw response.exception
                        }
                        SendbirdLog.logVerbose("remote failed. return dirty cache ${cachedChannel.url}")
                    }
                }
            }
            cachedChannel
        } catch (e: SendbirdException) {
            SendbirdLog.logVerbose("get channel failed: $e")
            null
        }
        // Without a channel, unsafe stays true, so a later checkChanges tries again.
        if (fetchedChannel == null) {
            return
        }

        val latestHasPrevious = try {
            val timestampPoint = EitherRight(curliestMessage.createdAt)
            // A copy, so the collection's own params keep their sizes. Example: oldest message at
            // 1000, and a server message at 900 makes hasPrevious true.
            val queryParams = params.copy().apply {
                previousResultSize = 1
                nextResultSize = 0
                isInclusive = false
            }
            // The message manager's getMessagesBlocking (in MessageSender.2.kt) is the repository's request.
            messageRepository.getMessageList(fetchedChannel, timestampPoint, queryParams, false, false)
                .messages
                .firstOrNull() != null
        } catch (e: SendbirdException) {
            SendbirdLog.logVerbose("confirmHasPrevious() api exception. $e")
            // Any failure leaves hasPrevious and unsafe untouched.
            return
        } catch (e: Throwable) {
            SendbirdLog.logVerbose("confirmHasPrevious() exception. $e")
            return
        }

        hasPrevious = latestHasPrevious
        unsafe = false
        SendbirdLog.logVerbose("confirmHasPrevious() done. hasPrevious=$hasPrevious")
    }

    /**
     * Synchronized on the collection, so two init calls cannot both pass the started check. The
     * lifecycle moves to INITIALIZE_STARTED before the task is queued, and a second call is
     * rejected with 800100 on both stages.
     */
    @Synchronized
    fun init(initPolicy: ChannelChecker, handler: MessageCollectionInitHandler?) {
        SendbirdLog.debug(">> $className::init(), startingPoint=$startingPoint")
        if (isDisposed) {
            ApiHelper.dispatchWithStackTrace(handler) { rejectInit(it, SendbirdException("Collection has been disposed.", 800600)) }
            return
        }

        if (collectionLifecycle.initializeStarted()) {
            // CollectionCallback kind 2, written in place.
            ApiHelper.dispatchWithStackTrace(handler) { rejectInit(it, SendbirdException("$className is already initialized.", 800100)) }
            return
        }

        this.initPolicy = initPolicy

        collectionLifecycle = CollectionLifecycle.INITIALIZE_STARTED
        // The local cache stat (LocalCacheStat) goes to the log: the SDK's stats upload is not built.
        SendbirdLog.logVerbose("local cache stat: useLocalCache=${context.useLocalCaching()}, initPolicy=$initPolicy")
        // Loads the cached messages first, then the API result, and reports each stage to the handler.
        f_2.submitOrNull(writeExecutor, Runnable {
            val detail = ChannelEventDetail.CHANNEL_REFRESH
            // Checked again inside the task in case the lifecycle moved past the cache stage
            // before it ran.
            if (collectionLifecycle.initializeCache()) {
                ApiHelper.dispatchWithStackTrace(handler) { rejectInit(it, SendbirdException("$className is already initialized.", 800100)) }
                return@Runnable
            }
            // The flags and the window are reset to the constructor's starting values before
            // loading.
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
                cachedList = messageRepository.loadPreviousAndNextFromCache(startingPoint).messages
                SendbirdLog.logVerbose("initialize::cachedList size: ${cachedList.size}")
                cachedMessages.addAll(cachedList)
            } catch (e: Exception) {
                SendbirdLog.warnException(e)
                cacheError.set(SendbirdException(e))
            } finally {
                // Under lock and only if not disposed, so a concurrent cleanUp wins; the cache
                // result is sent even when loading failed.
                synchronized(lock) { if (!isDisposed) collectionLifecycle = CollectionLifecycle.INITIALIZED_CACHE }
                // CollectionDispatch kind 0, written in place: the handler gets the cached messages.
                val cached = synchronized(cachedMessages) { cachedMessages.messages.toList() }
                // Exactly one of the list and the error is non-null.
                ApiHelper.dispatchWithStackTrace(handler) { it.onCacheResult(if (cacheError.get() == null) cached else null, cacheError.get()) }
            }

            val apiResult = AtomicReference<MessageBatch>()
            val apiError = AtomicReference<SendbirdException>()
            try {
                if (isDisposed) {
                    throw SendbirdException("Collection has been disposed.", 800600)
                }
                val repository = messageRepository
                val hasNextBeforeLoad = hasNext
                SendbirdLog.debug(">> MessageRepository::loadPreviousAndNextWithoutCache()")
                val loadResult = repository.loadMessages(startingPoint, repository.channel, repository.params, hasNextBeforeLoad)
                val result = loadResult.page
                SendbirdLog.debug("initialize::api result: ${result.messages}, policy: $initPolicy")
                // Set equality ignores order. Example: cached keys c/1 and c/2, API keys c/2 and
                // c/1 is a hit; an extra API message is a miss.
                val cachedKeys = cachedList.mapTo(LinkedHashSet()) { cacheKey(it) }
                val apiKeys = result.messages.mapTo(LinkedHashSet()) { cacheKey(it) }
                val isCacheHit = cachedKeys == apiKeys
                val measuredOn = StatCategory.INITIAL_LOAD
                appendLocalCacheEventStat(measuredOn, if (isCacheHit) CacheStatus.CACHE_HIT else CacheStatus.CACHE_MISS)
                when (initPolicy) {
                    ChannelChecker.CACHE_AND_REPLACE_BY_API -> {
                        synchronized(cachedMessages) {
                            cachedMessages.messages.clear()
                        }
                        appendLocalCacheEventStat(measuredOn, CacheStatus.CACHE_FETCH)
                    }
                    else -> {}
                }
                // Messages that replaced a pending or failed copy are left out of the added list;
                // they are reported as updated after the API result.
                val insertedMessages = excludeSucceededMessages(cachedMessages.insertAll(result.messages), loadResult.upsertResults)
                apiResult.set(MessageBatch(insertedMessages, sentMessages(loadResult.upsertResults)))
                SendbirdLog.logVerbose("params size: [${params.previousResultSize},${params.nextResultSize}]")
                SendbirdLog.debug("count before/after: [${cachedMessages.countBefore(startingPoint, false)} / ${cachedMessages.countAfter(startingPoint, false)}]")
                // Example: previousResultSize 30 and 30 cached messages before startingPoint gives
                // true; 12 gives false.
                hasPrevious = cachedMessages.countBefore(startingPoint, false) >= params.previousResultSize
                val countAfter = cachedMessages.countAfter(startingPoint, false)
                // The server's hasNext wins when present; otherwise a full page after
                // startingPoint counts as more to load.
                hasNext = result.hasNext ?: run {
                    SendbirdLog.debug("manual hasNext")
                    countAfter >= params.nextResultSize
                }
                SendbirdLog.debug("++ hasPrevious=$hasPrevious, hasNext=$hasNext")
                if (!hasNext) {
                    // Nothing newer on the server: append the newer messages kept only locally.
                    val latestTs = cachedMessages.latestMessage()?.createdAt ?: 0L
                    val localMessages = messageRepository.loadNextFromCacheByEnd(latestTs)
                    val insertedLocalMessages = cachedMessages.insertAll(localMessages)
                    if (insertedLocalMessages.isNotEmpty()) {
                        apiResult.get().messages.addAll(insertedLocalMessages)
                    }
                    SendbirdLog.debug("-- list size = ${insertedLocalMessages.size}")
                }
                // Returning here still runs finally, so the lifecycle reaches INITIALIZED and the
                // handler gets the result; the synced timestamps stay as they were.
                if (cachedMessages.messages.size == 0) {
                    return@Runnable
                }
                cachedMessages.oldestMessage()?.let {
                    oldestSyncedTs.set(it.createdAt)
                }
                cachedMessages.latestMessage()?.let {
                    latestSyncedTs.set(it.createdAt)
                }
            } catch (e: Exception) {
                SendbirdLog.debug("Failed from api: ${e.message}")
                // After an API failure with a non-empty window, the synced range widens to the
                // window's edges if the channel's chunk covers every cached message. Otherwise it
                // collapses to one edge message for startingPoint Long.MAX_VALUE (the newest) or 0
                // (the oldest), and is left unchanged for any other startingPoint.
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
                            SendbirdLog.warning(invalidArguments.message)
                            throw invalidArguments
                        }
                        var cachedChannel = channelManager.channelCacheManager.findChannelByUrl(channelUrl)
                        if (cachedChannel != null && !cachedChannel.isDirty) {
                            SendbirdLog.logVerbose("fetching channel from cache: ${cachedChannel.url}")
                        } else {
                            val request: ChangeLogSource = when (channelType) {
                                // A message collection is made for a group channel; open channels are not fetched here.
                                ChannelType.OPEN -> throw SendbirdInvalidArgumentsException("Not a group channel: $channelUrl")
                                ChannelType.GROUP -> ChannelParams(channelUrl, false, 1)
                                ChannelType.FEED -> ChannelParams(channelUrl, false, 0)
                            }
                            SendbirdLog.logVerbose("fetching channel from api: $channelUrl")
                            when (val response = (context.requestQueue as RequestQueueImpl).send(request)) {
                                is ResponseSuccess -> {
                                    SendbirdLog.logVerbose("return from remote")
                                    cachedChannel = channelManager.channelCacheManager.getChannelsByType(channelType, listOf(response.value!!), true).first()
                                }
                                is ResponseFailure -> {
                                    if (cachedChannel == null) {
                                        throw response.exception
                                    }
                                    SendbirdLog.logVerbose("remote failed. return dirty cache ${cachedChannel.url}")
                                }
                            }
                        }
                        cachedChannel
                    } catch (channelError: SendbirdException) {
                        SendbirdLog.logVerbose("get channel failed: $channelError")
                        null
                    }
                    val messageChunk = fetchedChannel?.let { runOnChannel(it) { group -> group.messageChunk } }
                    if (messageChunk != null && messageChunk.coversAll(cached)) {
                        SendbirdLog.logVerbose("expanding syncedTs")
                        cachedMessages.oldestMessage()?.let {
                            oldestSyncedTs.set(it.createdAt)
                        }
                        cachedMessages.latestMessage()?.let {
                            latestSyncedTs.set(it.createdAt)
                        }
                    } else {
                        if (startingPoint == Long.MAX_VALUE) {
                            SendbirdLog.logVerbose("setting syncedTs to latest message[${cachedMessages.latestMessage()?.createdAt}]. (sp=Long.MAX_VALUE)")
                            cachedMessages.latestMessage()?.let {
                                latestSyncedTs.set(it.createdAt)
                                oldestSyncedTs.set(it.createdAt)
                            }
                        } else if (startingPoint == 0L) {
                            SendbirdLog.logVerbose("setting syncedTs to oldest message[${cachedMessages.oldestMessage()?.createdAt}]. (sp=0)")
                            cachedMessages.oldestMessage()?.let {
                                latestSyncedTs.set(it.createdAt)
                                oldestSyncedTs.set(it.createdAt)
                            }
                        }
                        // hasPrevious is false here only if the failure came after it was computed
                        // from the counts.
                        if (!hasPrevious) {
                            unsafe = true
                        }
                    }
                }
                apiError.set(SendbirdException(e))
            } finally {
                // Under lock and only if not disposed, like the cache stage.
                synchronized(lock) { if (!isDisposed) collectionLifecycle = CollectionLifecycle.INITIALIZED }
                // InitResultCallback kind 8, written in place: the handler gets the server's messages;
                // pending messages the server now holds as sent are told as updated.
                ApiHelper.dispatchWithStackTrace(handler) { h ->
                    val error = apiError.get()
                    // The sent messages are reported after onApiResult, and by then the lifecycle
                    // is INITIALIZED, so the notification passes the live gate.
                    if (error != null) h.onApiResult(null, error) else {
                        h.onApiResult(apiResult.get()?.messages ?: emptyList(), null)
                        apiResult.get()?.upsertToSentMessages?.takeIf { it.isNotEmpty() }?.let {
                            notifyMessagesUpdated(CollectionEventSource.EVENT_MESSAGE_SENT, it, true)
                        }
                    }
                }
                // Changelogs and the channel refresh follow the handler's result on the same
                // worker, and are skipped after disposal.
                if (!isDisposed) {
                    requestChangeLogs()
                    refreshChannel(CollectionEventSource.CHANNEL_REFRESH, detail)
                }
            }
        })
    }

    /**
     * Returns when the executor no longer takes tasks, or when the range is empty. Example:
     * oldestTs 1000 and latestTs 1000 stop here.
     */
    fun fillPreviousGap(oldestTs: Long, latestTs: Long) {
        SendbirdLog.debug(">> $className::fillPreviousGap(). oldestTs=$oldestTs, latestTs=$latestTs")
        val executor = previousGapExecutor
        if (!f_2.isAcceptingTasks(executor)) {
            return
        }
        if (oldestTs == latestTs) {
            SendbirdLog.debug(">> $className::fillPreviousGap(). oldestTs is same as latestTs. stopping.")
            return
        }

        f_2.submitOrNull(executor, FillPreviousGapTask(latestTs, this, oldestTs))
    }

    /**
     * A prefetch only asks for the next page while hasNext is true; isPrefetch with hasNext false
     * runs as a plain gap fill.
     */
    fun fillNextGap(oldestTs: Long, targetTs: Long, isPrefetch: Boolean) {
        SendbirdLog.debug(">> $className::fillNextGap(). isPrefetch: $isPrefetch, oldestTs=$oldestTs, targetTs=$targetTs, hasNext: $hasNext")
        if (!f_2.isAcceptingTasks(nextGapExecutor)) {
            return
        }

        val shouldFetchNext = isPrefetch && hasNext
        f_2.submitOrNull(nextGapExecutor, FillNextGapTask(oldestTs, shouldFetchNext, this, targetTs))
    }

    /**
     * Applies the same live and local-source gate as the notify methods, and also needs a handler.
     * The parts are dispatched in the order added, updated, deleted.
     */
    fun notifyCacheUpsertResults(
        result: Quadruple<CollectionEventSource, List<BaseMessage>, List<BaseMessage>, List<BaseMessage>>
    ) {
        SendbirdLog.info(">> $className::notifyCacheUpsertResults(). live: $isLive")
        if (messageCollectionHandler == null) {
            return
        }

        if (!isLive) {
            if (!collectionLifecycle.initializeStarted()) {
                return
            }
            if (!isLocalMessageSource(result.first)) {
                return
            }
            SendbirdLog.logVerbose("init started. local source: ${result.first}")
        }

        SendbirdLog.logVerbose(
            appendList(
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
            // CacheUpdateCall kind 25 (an R8-merged class not in the tree) told an internal listener
            // that the collection's cache changed; nothing in the build listens for it.
            SendbirdLog.logVerbose("cache updated: ${result.first}")
        }
    }

    /**
     * Only the mute-expiry timer stops; the flags and the window stay as they are.
     */
    final override fun onConnectionChanged(logout: Boolean) {
        SendbirdLog.info(">> BaseMessageCollection::onDisconnected(), logout: $logout")
        stopTimeoutScheduler()
    }

    /**
     * Applied only when hasNext is false, meaning the window reaches the newest end. Otherwise the
     * message lies beyond the view and is left for loadNext.
     */
    final override fun onMessageReceived(collectionEventSource: CollectionEventSource, channel: BaseChannel, message: BaseMessage) {
        SendbirdLog.info(">> $className::onMessageAdded($collectionEventSource, ${channel.url}, ${message.summary()}). currentChannel: ${this.channel.url}, hasNext: $hasNext")
        if (isCurrentChannel(channel.url) && !hasNext) {
            val result = applyMessageChanges(collectionEventSource, listOf(message))
            notifyCacheUpsertResults(result)
        }
    }

    /**
     * Applied for the current channel whatever hasNext is; applyMessageChanges decides per
     * message.
     */
    final override fun onMessagesUpdated(collectionEventSource: CollectionEventSource, channel: BaseChannel, messages: List<BaseMessage>) {
        SendbirdLog.debug(">> $className::onMessageUpdated($collectionEventSource, ${channel.url}, ${messages.map { it.summary() }}). currentChannel: ${this.channel.url}")
        if (isCurrentChannel(channel.url)) {
            val result = applyMessageChanges(collectionEventSource, messages)
            notifyCacheUpsertResults(result)
        }
    }

    final override fun onReadReceiptChanged(collectionEventSource: CollectionEventSource, channel: BaseChannel, messageId: Long) {
        // The body removes the first cached message with this messageId and reports it as deleted
        // with isChangeLog true; an unknown id changes nothing.
        SendbirdLog.debug(">> $className::onMessageDeleted($collectionEventSource, ${channel.url}, $messageId). currentChannel: ${this.channel.url}")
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

    /** The local cache event stat (LocalCacheEventStat) goes to the log: the SDK's stats upload is not built. */
    fun appendLocalCacheEventStat(measuredOn: StatCategory, event: CacheStatus) {
        // Writes two log lines and keeps no state.
        SendbirdLog.logVerbose("appendLocalCacheEventStat(measuredOn: $measuredOn, event: $event)")
        SendbirdLog.logVerbose("local cache event: channel=${channel.url}, startingPoint=$startingPoint, $measuredOn, $event, " +
            "maxSize=${context.initParams.localCacheConfig.maxSize}, initPolicy=$initPolicy, useLocalCache=${context.useLocalCaching()}, uuid=$uuid")
    }

    /** The init handler's answer when init can't run (CollectionCallback kinds 2 and 3): both stages get the error. */
    private fun rejectInit(handler: MessageCollectionInitHandler, e: SendbirdException) {
        // The cache stage is answered before the API stage, as in a normal init.
        handler.onCacheResult(null, e)
        handler.onApiResult(null, e)
    }

    /**
     * In the helpers below, sentMessages keeps the upserts that went from pending or failed to
     * succeeded, and cacheKey keys a message by channel url plus messageId, or requestId when
     * messageId is 0 or less (example: channel c with id 42 gives c/42). appendList wraps
     * summaries in brackets, so an empty list gives [].
     */
    companion object {
        /** The messages that went from pending or failed to sent (UpsertResults.from). */
        @JvmStatic
        fun sentMessages(upsertResults: List<MessageUpsert>): List<BaseMessage> = upsertResults
            .filter { it.type == StatusTransition.PENDING_TO_SUCCEEDED || it.type == StatusTransition.FAILED_TO_SUCCEEDED }
            .map { it.upsertedMessage }

        /** A message's key in the cache: its id once sent, else its request id. */
        @JvmStatic
        fun cacheKey(message: BaseMessage): String =
            if (message.messageId > 0L) "${message.channelUrl}/${message.messageId}" else "${message.channelUrl}/${message.requestId}"

        /** LogFormat.appendList: the messages' summaries after the prefix. */
        @JvmStatic
        fun appendList(messages: List<BaseMessage>, prefix: StringBuilder): String =
            prefix.append(messages.joinToString(prefix = "[", postfix = "]") { it.summary() }).toString()

        // Drops the messages whose pending or failed copy has just been replaced by a succeeded one.
        @JvmStatic
        fun excludeSucceededMessages(
            messages: List<BaseMessage>,
            upsertResults: List<MessageUpsert>
        ): ArrayList<BaseMessage> {
            val result = ArrayList(messages)
            for (upsertResult in upsertResults) {
                val message = upsertResult.upsertedMessage
                if (setOf(StatusTransition.PENDING_TO_SUCCEEDED, StatusTransition.FAILED_TO_SUCCEEDED).contains(upsertResult.type)) {
                    // remove drops the first equal element per succeeded upsert; messages not in
                    // the list are ignored.
                    result.remove(message)
                }
            }
            return result
        }

        /**
         * Exactly four local sources pass. These are what the notify methods let through while
         * init is still running.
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
