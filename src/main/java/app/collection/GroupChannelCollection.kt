/*
 * Keeps a live, ordered set of group channels for one query. Pages arrive through loadMore, and
 * changelogs and channel events arrive through requestChangeLogs and the event overrides.
 * upsertChannels sorts each incoming change into added, updated or deleted before
 * applyCacheResults reports it to the handler. Shared state sits in cachedChannels, guarded by its
 * own monitor, and in baseValue, the last channel of the sorted cache, which marks how far loading
 * has reached. Paging and event tasks run one at a time on dispatchQueue, changelogs run on the
 * repository's executor, and cleanUp stops both executors and ends paging.
 */
package app.collection

import app.chat.viewmodel.GroupChannelCollectionHandler
import app.chat.main.ConnectionManager
import app.chat.main.ManagerFunctionInvoker
import app.chatmodel.GroupChannelListQuery
import app.chatmodel.compareTo
import app.chatmodel.GroupChannelListQueryOrder
import app.channel.GroupChannel
import app.channel.BaseChannel
import app.channel.ChannelType
import app.callbacks.ChannelManager
import app.callbacks.ChannelListLoader
import app.callbacks.BaseValue
import app.chat.handler.GroupChannelListCallback
import app.helpers.CollectionEventDetail
import app.sdk.util.ApiHelper
import app.sdk.util.NamedThreadFactory
import sendbird.log.SendbirdLog
import app.sync.ChannelChangeLogsResult
import app.sync.ChannelChangeLogsSync
import app.sync.EventListener
import app.tasks.LocalPreferences
import app.user.TokenDataSource
import com.sendbird.android.exception.SendbirdException
import params.GroupChannelChangeLogsParams
import java.util.ArrayList
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicLong
import java.util.HashSet
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

internal class GroupChannelCollection(
    context: ConnectionManager,
    channelManager: ChannelManager,
    withEventDispatcher: ManagerFunctionInvoker,
    userId: String,
    query: GroupChannelListQuery,
    val shouldCache: Boolean,
) : BaseCollection(context, channelManager, withEventDispatcher, userId) {


    /**
     * Last channel of the sorted cache, recomputed after each add, update or delete. It is null
     * when the cache is empty or the collection is not initialized, since sortedChannels is then
     * empty. upsertChannels compares incoming channels against it.
     */
    var baseValue: BaseValue? = null
    var groupChannelHandler: GroupChannelCollectionHandler? = null


    val query: GroupChannelListQuery = query
    val channelRepository: ChannelListLoader = ChannelListLoader(context, channelManager, query)
    /**
     * A single worker thread, so loadMore pages and channel event tasks submitted here run one
     * after another in submission order.
     */
    val dispatchQueue = Executors.newSingleThreadExecutor(NamedThreadFactory("gcc-w"))

    /**
     * Starts true so the first loadMore fetches. It is copied from the repository after each page
     * and set false by cleanUp.
     */
    val hasMore = AtomicBoolean(true)
    /**
     * Changelog token saved from each page so the next request resumes from it; requestChangeLogs
     * hands it out only when it is non-empty.
     */
    val lastToken = AtomicReference("")

    /**
     * Changelog start time used when no token is stored; it is set by updateChangeLogBase and
     * stays 0 until then.
     */
    val changeLogTimestamp = AtomicLong(0L)
    /**
     * Channels currently in the collection, and every access locks on this set. JVM monitors are
     * reentrant, so reading sortedChannels inside these blocks locks again without deadlocking.
     */
    val cachedChannels = HashSet<GroupChannel>()
    /**
     * Read and cleared in onResume, which then loads one more page.
     */
    val needMore = AtomicBoolean()
    /**
     * True while a changelog request is in flight, and cleared in a finally block even when the
     * sync throws.
     */
    val changeLogPending = AtomicBoolean(false)



    init {
        lifecycle = CollectionLifecycle.INITIALIZED

        registerHandlers()

    }

    /**
     * Sorts by the query's order. It is declared after init, so it is not yet assigned while the
     * init block runs.
     */
    val channelOrderer: ChannelOrderComparator = ChannelOrderComparator(query.order, 0)


    /**
     * Null is accepted even after disposal, which lets cleanUp clear the handler.
     */
    fun setGroupChannelCollectionHandler(handler: GroupChannelCollectionHandler?) {
        // in the code below, handler is not set only if handler !=null && isDisposed is true.
        if (handler != null && isDisposed) {
            SendbirdLog.warning("GroupChannelCollectionHandler is not set because collection has been disposed")
        } else {
            groupChannelHandler = handler
        }
    }



    /**
     * The set is copied under the lock and sorted outside it, so callers get a new list that later
     * cache changes do not touch. The result is empty while the collection is not initialized.
     */
    val sortedChannels: List<GroupChannel>
        get() {
            if(!isInitialized) {
                return emptyList()
            }

            val channels = synchronized(cachedChannels) {
                cachedChannels.toList()
            }

            return channels.sortedWith(channelOrderer)
        }



    val hasMoreChannels: Boolean
        get() {
            // hasMore has to be true as well as the collection is live
            return if (isInitialized) {
                hasMore.get()
            } else {
                false;
            }
        }

    /**
     * Fetches the next page on dispatchQueue and answers the callback with either the page or an
     * error, never both. When there are no more channels or the collection is not initialized, the
     * callback gets an empty list and no error at once.
     */
    fun loadMore(callback: GroupChannelListCallback) {
        // First and last are read under the lock only for the log line; the HashSet has no order,
        // so these are arbitrary members.
        val (firstChannel, lastChannel) = synchronized(cachedChannels) { cachedChannels.firstOrNull() to cachedChannels.lastOrNull() }
        SendbirdLog.debug(">> GroupChannelCollection::loadMore($instanceId). hasMore: $hasMoreChannels, live: $isInitialized, first: ${firstChannel?.let { Pair(it.name, it.url) }}, last: ${lastChannel?.let { Pair(it.name, it.url) }}")

        if (hasMoreChannels && isInitialized) {
            // IndexedTask kind 6, written in place: the repository's next page (the cache, or the
            // server), added to the collection and answered.
            com.bumptech.glide.f_2.submitOrNull(dispatchQueue, Runnable {
                val (channels, error) = try {
                    val page = channelRepository.loadMore()
                    // hasMore is copied from the repository before the page is added, so the
                    // repository decides whether another page exists.
                    hasMore.set(channelRepository.hasMore)
                    addChannels(page)
                    // The sorted copy gives updateChangeLogBase the first channel in query order
                    // as the changelog base.
                    updateChangeLogBase(ArrayList(sortedChannels))
                    page to null
                } catch (e: Exception) {
                    // Any failure becomes a SendbirdException, including one from addChannels;
                    // other exceptions are wrapped.
                    null to (e as? SendbirdException ?: SendbirdException(e))
                }
                ApiHelper.dispatchWithStackTrace(callback) { it.onResult(channels, error) }
            })
            return
        }

        // nothing more to load (IndexedCallback kind 26: an empty list)
        ApiHelper.dispatchWithStackTrace(callback) { it.onResult(emptyList(), null) }
    }


    /**
     * Sorts each incoming channel into ADD, UPDATE, DELETE or NONE against the current cache and
     * baseValue. It then applies the result to the cache and the repository's url set and returns
     * the three lists for applyCacheResults. An empty input returns empty results without touching
     * anything.
     */
    fun upsertChannels(source: CollectionEventSource, detail: CollectionEventDetail, channels: List<GroupChannel>): GroupChannelCacheUpsertResults {
        SendbirdLog.debugFormat("source: $source, detail: $detail, channels: ${channels.size}")

        if (channels.isEmpty()) {
            return GroupChannelCacheUpsertResults(source, detail, emptyList(), emptyList(), emptyList())
        }

        // The shared channel cache is written only when it already holds channels.
        if (eventRegistry.channelCacheManager.getAllChannels().isNotEmpty()) {
            eventRegistry.channelCacheManager.upsertChannels(channels, true)
        }


        // All actions are decided before any change is applied, so every channel in this call is
        // judged against the same cache and baseValue.
        val remap = channels.groupBy { channel ->
            val baseValue = this.baseValue
            val belongsTo = query.matches(channel)
            SendbirdLog.debugFormat("""
            channel=${Pair(channel.name, channel.url)},
            baseValue=${baseValue.toString()},
            hasMore=${hasMoreChannels},
            order=${this.query.order}"
            """.trimIndent())

            // Decides whether the channel falls inside the loaded range. With no boundary it is
            // admitted only when nothing more is left to load, and with nothing left every channel
            // is admitted. Otherwise it must compare at or before baseValue. For example, with
            // hasMore true and a comparison of 1, the channel lies past the boundary and is kept
            // out until paging reaches it.
            val shouldAddChannelToView = if (baseValue == null) {
                !hasMoreChannels;
            } else if (!hasMoreChannels) {
                // if we don't have any more (we're up to date) we should insert new data
                true
            } else {
                val cmp = channel.compareTo(
                    baseValue.createdAt,
                    baseValue.lastMessage,
                    baseValue.channelName,
                    this.query.order,
                    this.query.order.channelSortOrder
                );
                SendbirdLog.debugFormat("compareTo=$cmp")
                cmp <= 0
            }

            SendbirdLog.debugFormat("++ calculateUpdateAction(). channel: ${Pair(channel.name, channel.url)}, baseValue: $baseValue, belongsTo: $belongsTo, shouldAddChannelToView: $shouldAddChannelToView")

            // based on above vals, calc proper action
            val action = if (cachedChannels.isEmpty() || baseValue == null) {
                if (belongsTo && shouldAddChannelToView) {
                    // First channel update: add the new incoming channel to the collection
                    UpdateAction.ADD;
                } else {
                    // Not a channel for this collection
                    UpdateAction.NONE;
                }
            } else if (belongsTo && shouldAddChannelToView) {
                if (synchronized(cachedChannels) {
                        cachedChannels.contains(channel)
                    }) {
                    // Channel exists already and still needs to be in view
                    UpdateAction.UPDATE;
                } else {
                    // Channel is new and needs to be added to the view
                    UpdateAction.ADD;
                }
            } else {
                if (synchronized(cachedChannels) {
                        cachedChannels.contains(channel)
                    }) {
                    // Channel needs to be removed because it no longer belongs in this view
                    UpdateAction.DELETE;
                } else {
                    // If channel was already removed, do nothing
                    UpdateAction.NONE;
                }
            }

            action
        }

        val toAdd = remap[UpdateAction.ADD] ?: emptyList()
        val toUpdate = remap[UpdateAction.UPDATE] ?: emptyList()
        val toDelete = remap[UpdateAction.DELETE] ?: emptyList()

        // keep the repository's set of channel urls in step with the collection
        remap.forEach { (updateAction, actionChannels) ->
            val urls = actionChannels.map { it.url }
            val channelUrls = channelRepository.channelUrls
            when (updateAction) {
                UpdateAction.ADD -> channelUrls.addAll(urls)
                UpdateAction.DELETE -> channelUrls.removeAll(urls)
                else -> {}
            }
        }

        addChannels(toAdd)


        SendbirdLog.debug("updating channels: ${toUpdate.size}")
        if (toUpdate.isNotEmpty()) {
            synchronized(cachedChannels) {
                // A HashSet add keeps an existing equal element, so the old entries are removed
                // first to let the new instances replace them. If none of them were in the set,
                // the updates are not inserted.
                if (cachedChannels.removeAll(toUpdate.toSet())) {
                    cachedChannels.addAll(toUpdate)
                }

                // The updated channels may now sort differently, so the boundary is taken again.
                baseValue = sortedChannels.lastOrNull()?.let { BaseValue(it) }
            }
        }

        // deleteChannels also removes them from the shared channel cache by url.
        deleteChannels(toDelete);  //channels to delete

        val upsertResult = GroupChannelCacheUpsertResults(source, detail, toAdd, toUpdate, toDelete)

        SendbirdLog.debugFormat("upsert result when last channel is not included: $upsertResult")

        return upsertResult
    }

    /**
     * Sends separate added, updated and deleted callbacks, in that order, and skips empty lists.
     * Nothing is sent when the collection is not initialized or no handler is set. Deletions are
     * reported as urls only.
     */
    fun applyCacheResults(result: GroupChannelCacheUpsertResults) {

        SendbirdLog.debugFormat("notifyCacheApplyResults(result: $result) isLive=$isInitialized, handler=$groupChannelHandler")

        if (isInitialized && groupChannelHandler != null) {

            // GroupChannelCacheResultTask kinds 0 and 1 and GroupChannelActionTask kind 27, written
            // in place: the handler's added, updated and deleted callbacks.
            if (result.addedChannels.isNotEmpty()) {
                SendbirdLog.logInfoFormat("notify added[${result.event}]: ${result.addedChannels.size}")

                ApiHelper.dispatchWithStackTrace(groupChannelHandler) { it.onChannelsAdded(result.event, result.addedChannels) }
            }

            if (result.updatedChannels.isNotEmpty()) {
                SendbirdLog.logInfoFormat("notify updated[${result.event}]: ${result.updatedChannels.size}")

                ApiHelper.dispatchWithStackTrace(groupChannelHandler) { it.onChannelsUpdated(result.event, result.updatedChannels) }
            }

            if (result.deletedChannels.isNotEmpty()) {
                SendbirdLog.logInfoFormat("notify deleted[${result.event}]: ${result.deletedChannels.size}")

                val urls = result.deletedChannels.map { it.url }

                if (isInitialized) {
                    ApiHelper.dispatchWithStackTrace(groupChannelHandler) { it.onChannelsDeleted(result.event, urls) }
                }
            }
        }
    }

    /**
     * Starts a changelog sync on the repository's executor and returns at once. After
     * changeLogPending is cleared, the callback receives null on success or the error. With
     * ignoreEvent true the cache is still updated but the handler is not told.
     */
    fun requestChangeLogs(callback: ((SendbirdException?) -> Unit)?, ignoreEvent: Boolean) {
        SendbirdLog.debug("++ GroupChannelCollection::requestChangeLogs(), ignoreEvent: $ignoreEvent")
        changeLogPending.set(true)

        // GroupChannelTokenProvider kind 1, written in place: the changelogs start at the stored
        // token of this order, or else at the collection's changelog base time.
        val tokenDataSource = object : TokenDataSource {
            // invalidate clears the token, so a later request falls back to changeLogTimestamp.
            override fun getToken(): String? = lastToken.get().takeIf { it.isNotEmpty() }
            override fun getCreatedAt(): Long = changeLogTimestamp.get()
            override fun invalidate() = lastToken.set("")
        }

        SendbirdLog.debug(">> ChannelRepository::requestChangeLogs()")
        val repositoryQuery = channelRepository.query
        val params = GroupChannelChangeLogsParams(
            repositoryQuery.customTypes(),
            repositoryQuery.includeEmpty,
            repositoryQuery.includeFrozen,
            repositoryQuery.includeChatNotification
        )
        val sync = ChannelChangeLogsSync(channelRepository.context, channelRepository.channelManager, params, tokenDataSource)

        // a running changelogs sync is replaced by the new one
        channelRepository.changeLogsSync?.dispose()
        channelRepository.changeLogsSync = sync
        // IndexedTask kind 8 with its changelogs handler (firebase.messaging.j_2), written in place:
        // each page's updated channels are upserted and the deleted ones removed, then the
        // callback gets the outcome.
        com.bumptech.glide.f_2.submitOrNull(channelRepository.executor, Runnable {
            val error = try {
                sync.run(EventListener { page ->
                    if (page !is ChannelChangeLogsResult) return@EventListener
                    // The token is stored before the upsert, so a later request resumes after this
                    // page even if handling the page throws.
                    page.token?.let { lastToken.set(it) }
                    val upserted = upsertChannels(CollectionEventSource.CHANNEL_CHANGELOG, ChannelEventDetail.CHANNEL_CHANGELOG, page.updatedChannels)
                    // Deletions arrive as urls and are matched against cached channels; urls not
                    // in the cache are ignored.
                    val deleted = synchronized(cachedChannels) { cachedChannels.filter { it.url in page.deletedChannelUrls } }
                    if (deleted.isNotEmpty()) {
                        deleteChannels(deleted)
                        channelRepository.channelUrls.removeAll(deleted.map { it.url })
                    }
                    // Deletions from the upsert and from the url list are merged so the handler
                    // gets them in one callback.
                    upserted.deletedChannels = upserted.deletedChannels + deleted
                    if (!ignoreEvent) applyCacheResults(upserted)
                })
                null
            } catch (e: Exception) {
                e as? SendbirdException ?: SendbirdException(e)
            } finally {
                changeLogPending.set(false)
            }
            // The callback is invoked directly on the executor thread.
            callback?.invoke(error)
        })
    }


    /**
     * Sets the changelog start time from the first channel of a sorted list. Under
     * LATEST_LAST_MESSAGE, when a last message exists, its createdAt is used; otherwise the
     * channel's createdAt is used. For example, a first channel whose last message has createdAt
     * 5000 under that order gives 5000. With an empty list, the stored base from LocalPreferences
     * is used if it is non-null and non-zero; otherwise the timestamp keeps its value.
     */
    fun updateChangeLogBase(channels: ArrayList<GroupChannel>) {
        if (channels.isNotEmpty()) {
            val channel = channels[0]
            if (query.order == GroupChannelListQueryOrder.LATEST_LAST_MESSAGE) {
                channel.lastMessage?.let {
                    SendbirdLog.debugFormat("===== last message=${it.summary()}, createdAt=${it.createdAt}")
                    changeLogTimestamp.set(it.createdAt)
                    // Returning here skips the channel createdAt fallback below.
                    return
                }
            }
            changeLogTimestamp.set(channel.createdAt)
        } else {
            val changelogBaseTs = LocalPreferences.instance.getChangelogBaseTs().apply { SendbirdLog.debugFormat("changelogBaseTs=%s", this) }
            if(changelogBaseTs != null && (changelogBaseTs != 0L)) {
                changeLogTimestamp.set(changelogBaseTs)
            }
        }
    }

    /**
     * Runs under lock. shutdownNow drops queued tasks, so loadMore calls still waiting never
     * answer their callbacks. Setting hasMore false keeps hasMoreChannels false afterwards.
     */
    override fun cleanUp(force: Boolean) {
        synchronized(lock) {
            SendbirdLog.debug(">> GroupChannelCollection::cleanUp($force)")
            super.cleanUp(force)

            setGroupChannelCollectionHandler(null)

            dispatchQueue.shutdownNow()

            SendbirdLog.debug(">> ChannelRepository::dispose()")
            channelRepository.channelUrls.clear()
            channelRepository.changeLogsSync?.dispose()
            channelRepository.changeLogsSync?.dispose()
            channelRepository.changeLogsSync = null
            channelRepository.executor.shutdownNow()

            hasMore.set(false)
        }
    }

    /**
     * When a page was requested, it is loaded once and reported to the handler as added with a
     * changelog context. Changelogs are then requested with events on, whether or not a page was
     * loaded.
     */
    override fun onResume() {
        SendbirdLog.logInfoFormat(">> GroupChannelCollection::onAuthenticated()")

        SendbirdLog.debug("++ GroupChannelCollection::checkChanges(). needMore: ${needMore.get()}")

        if (isInitialized) {
            // getAndSet clears the flag in the same step, so one request leads to one load.
            if (needMore.getAndSet(false)) {
                // KindedCallback, written in place: the loaded page goes to the handler as added.
                loadMore(GroupChannelListCallback { channels, _ ->
                    if (!channels.isNullOrEmpty()) {
                        ApiHelper.dispatchWithStackTrace(groupChannelHandler) {
                            it.onChannelsAdded(GroupChannelContext(CollectionEventSource.CHANNEL_CHANGELOG, ChannelEventDetail.CHANNEL_CHANGELOG), channels)
                        }
                    }
                })
            }
            requestChangeLogs(null, false)
        }
    }

    override fun setActive(active: Boolean) {
        SendbirdLog.logInfoFormat(">> GroupChannelCollection::onAuthenticating().")

    }

    override fun onChannelDetailChanged(source: CollectionEventSource, detail: CollectionEventDetail, url: String, channelType: ChannelType) {
        // the incoming detail is replaced by this collection's own event detail
        val channelDetail = ChannelEventDetail.CHANNEL_DETAIL_CHANGED
        if (channelType != ChannelType.GROUP) {
            return
        }

        // ChannelDetailTask kind 4, written in place: the channel with that url leaves the
        // collection (ChannelEventTask kind 0).
        com.bumptech.glide.f_2.submitOrNull(dispatchQueue, Runnable {
            // The lookup runs on the queue, so it sees the cache as left by earlier queued tasks;
            // a url not in the cache does nothing.
            val channel = synchronized(cachedChannels) { cachedChannels.firstOrNull { it.url == url } }
            if (channel != null) ChannelEventTask(0, channel, source, this, channelDetail).call()
        })
    }

    /**
     * Only group channels are handled, and the task runs on dispatchQueue after earlier tasks.
     */
    override fun onSelfLeftChannel(source: CollectionEventSource, detail: CollectionEventDetail, channel: BaseChannel) {
        if (channel is GroupChannel) {
            com.bumptech.glide.f_2.submitOrNull(dispatchQueue, ChannelEventTask(0, channel, source, this, detail))
        }
    }

    /**
     * Same as onSelfLeftChannel except for the task's first argument.
     */
    override fun onOtherLeftChannel(source: CollectionEventSource, detail: CollectionEventDetail, channel: BaseChannel) {
        if (channel is GroupChannel) {
            com.bumptech.glide.f_2.submitOrNull(dispatchQueue, ChannelEventTask(1, channel, source, this, detail))
        }
    }

    override fun onMembersChanged(source: CollectionEventSource, channels: List<BaseChannel>) {
        val detail = ChannelEventDetail.MEMBERS_CHANGED
        // Non-group channels are filtered out. The upsert and its notification run in one queued
        // task, so no other queued task runs between them.
        val groupChannels = channels.filterIsInstance<GroupChannel>()

        if (groupChannels.isNotEmpty()) {
            // ChannelDetailTask kind 3, written in place: the channels are upserted and the results
            // applied.
            com.bumptech.glide.f_2.submitOrNull(dispatchQueue, Runnable { applyCacheResults(upsertChannels(source, detail, groupChannels)) })
        }
    }

    override fun onConnectionChanged(connected: Boolean) {
        SendbirdLog.logInfoFormat(">> GroupChannelCollection::onDisconnected().")


    }

    /**
     * Inserts channels or replaces equal ones, then moves baseValue to the last channel in sorted
     * order.
     */
    fun addChannels(channels: List<GroupChannel>) {
        SendbirdLog.debug("adding channels: ${channels.size}")
        if (channels.isEmpty()) {
            return
        }

        synchronized(cachedChannels) {
            // Removing first lets the new instances replace equal ones, as in upsertChannels.
            cachedChannels.removeAll(channels.toSet())
            cachedChannels.addAll(channels)

            // The last channel in the order is the boundary of what was loaded.
            baseValue = sortedChannels.lastOrNull()?.let { BaseValue(it) }
        }
    }

    /**
     * Removes channels from the shared channel cache by url and from this set, returning whether
     * this set changed. Empty input returns false without touching either.
     */
    fun deleteChannels(channels: List<GroupChannel>): Boolean {
        SendbirdLog.debug("deleting channels: ${channels.size}")

        if (channels.isEmpty()) {
            return false
        }

        eventRegistry.channelCacheManager.deleteChannels(channels.map { it.url }, false)

        synchronized(cachedChannels) {
            val result = cachedChannels.removeAll(channels.toSet())

            // baseValue becomes null once the last cached channel is gone.
            baseValue = sortedChannels.lastOrNull()?.let { BaseValue(it) }

            return result
        }
    }


}
