/*
 * Drives background syncing of group channel lists, with one pipeline per query order: a query
 * sync pages through channels until it finishes, and a changelogs sync applies later updates and
 * deletions. Each page's channel urls go into a per-order set that is mirrored to local
 * preferences along with paging tokens, so a later start resumes where it stopped. getQuery
 * registers a sync per order, clearCache starts the registered ones when connected and on each
 * reconnect, and reset stops everything. Once any query sync finishes, a persisted complete flag
 * limits later starts to changelogs of the stored fastest order.
 */
package app.callbacks

import app.chat.main.ConnectionManager
import app.chatmodel.GroupChannelListQueryOrder
import app.chatmodel.GroupChannelListQuery
import app.channel.GroupChannel
import app.handlers.ChannelRepository
import app.sync.ChannelChangeLogsSync
import app.sync.ChannelSync
import app.sync.ChannelSyncResult
import app.sync.ChannelChangeLogsResult
import app.sync.EventListener
import app.connection.ConnectionStateHandler
import com.sendbird.android.exception.SendbirdException
import app.sync.LifecycleState
import app.document.pipeline.PreferenceHelper
import app.sdk.util.NamedThreadFactory
import app.sdk.util.TimingTracker
import app.sdk.Logger2
import params.GroupChannelChangeLogsParams
import params.GroupChannelListQueryParams
import app.tasks.LocalPreferences
import app.collection.CollectionEventSource
import sendbird.log.LogCategory
import sendbird.log.SendbirdLog
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import kotlin.math.max

internal class ChannelSyncManager(
    val context: ConnectionManager,
    private val channelManager: ChannelManager,
    val channelDataSource: ChannelRepository
) : ChannelSyncContract {

    /** Minimum page size used by the sync queries. */
    private val minChannelCount = 40
    private val syncHandlerId = CONNECTION_HANDLER_ID_HEADER + java.util.UUID.randomUUID()
    /**
     * Holds one registered ChannelSync per order; getQuery replaces an entry only when it isn't
     * RUNNING, and stopQuerySync disposes and clears them all.
     */
    private val querySyncs = ConcurrentHashMap<GroupChannelListQueryOrder, ChannelSync>()
    /**
     * Holds at most one changelogs sync per order; an entry leaves the map when its run ends,
     * unless a newer sync has taken its place.
     */
    private val changelogSyncs = ConcurrentHashMap<GroupChannelListQueryOrder, ChannelChangeLogsSync>()
    /**
     * Holds the channel urls seen per order; updateChannelOrder only adds to an existing set, and
     * it writes the set back to preferences after each change.
     */
    private val syncedChannelUrls = ConcurrentHashMap<GroupChannelListQueryOrder, MutableSet<String>>()
    /**
     * Holds the orders whose query sync has been started and not yet ended; it is a plain set,
     * changed by startQuerySync, by the locked finally of runQuerySync and by stopQuerySync.
     */
    private val runningOrders = mutableSetOf<GroupChannelListQueryOrder>()

    companion object {
        private const val CONNECTION_HANDLER_ID_HEADER = "CSM_CONNECTION_HANDLER_ID_"

        // Returns null when the preference store can't be obtained or the key was never written; a
        // stored ordinal outside the enum, such as 99 or -1, falls back to LATEST_LAST_MESSAGE.
        @JvmStatic
        fun getFastestCompletedOrder(): GroupChannelListQueryOrder? {
            val preferences = runCatching { LocalPreferences.store }.getOrNull()
            val numValue = if (preferences != null && preferences.contains("KEY_FASTEST_COMPLETED_ORDER")) {
                preferences.getInt("KEY_FASTEST_COMPLETED_ORDER", 0)
            } else {
                null
            }
            return numValue?.let { GroupChannelListQueryOrder.values().getOrNull(it) ?: GroupChannelListQueryOrder.LATEST_LAST_MESSAGE }
        }
    }

    /**
     * Synced urls are restored only while sync is incomplete, because setSyncCompleted removes
     * those keys. Empty strings are skipped, so no set holds a single blank entry. Only three
     * orders are persisted; other orders start with no set.
     */
    init {
        TimingTracker.recordTimestamp("csyncm1")
        if (!isSyncCompleted()) {
            // Create sets for chekcing synced urls
            PreferenceHelper.getString(LocalPreferences, "KEY_SYNCED_CHANNEL_URLS_BY_LASTMESSAGE")?.takeIf { it.isNotEmpty() }?.also {
                val allUrls = it.split(",")
                SendbirdLog.logWithLogTag(LogCategory.CHANNEL_SYNC, "last message : " + allUrls.joinToString(prefix = "[", postfix = "]"))
                syncedChannelUrls[GroupChannelListQueryOrder.LATEST_LAST_MESSAGE] = allUrls.toMutableSet()
            }
            TimingTracker.recordTimestamp("csyncm2")
            PreferenceHelper.getString(LocalPreferences, "KEY_SYNCED_CHANNEL_URLS_BY_CHRONOLOGICAL")?.takeIf { it.isNotEmpty() }?.also {
                val allUrls = it.split(",")
                SendbirdLog.logWithLogTag(LogCategory.CHANNEL_SYNC, "chronological : " + allUrls.joinToString(prefix = "[", postfix = "]"))
                syncedChannelUrls[GroupChannelListQueryOrder.CHRONOLOGICAL] = allUrls.toMutableSet()
            }
            TimingTracker.recordTimestamp("csyncm3")
            PreferenceHelper.getString(LocalPreferences, "KEY_SYNCED_CHANNEL_URLS_BY_ALPHABETICAL")?.takeIf { it.isNotEmpty() }?.also {
                val allUrls = it.split(",")
                SendbirdLog.logWithLogTag(LogCategory.CHANNEL_SYNC, "alpha: " + allUrls.joinToString(prefix = "[", postfix = "]"))
                syncedChannelUrls[GroupChannelListQueryOrder.CHANNEL_NAME_ALPHABETICAL] = allUrls.toMutableSet()
            }
        } else {
            SendbirdLog.logDebugMessage(LogCategory.CHANNEL_SYNC, "Not loading any synced channel urls. sync is already complete.")
        }
        TimingTracker.recordTimestamp("csyncm2")
    }

    /**
     * Reports whether a query sync of the order is marked running, not the persisted complete
     * flag; it turns false when that run ends or when stopQuerySync clears the set.
     */
    override fun isOrderSynced(order: GroupChannelListQueryOrder): Boolean {
        val syncedFully = runningOrders.contains(order)
        SendbirdLog.debug("sync running in order $order : $syncedFully")
        return syncedFully
    }

    /**
     * Hands out the live set that updateChannelOrder keeps mutating, or an empty set when the
     * order has none, as after stopQuerySync.
     */
    override fun getChannelKeys(order: GroupChannelListQueryOrder): Set<String> {
        return syncedChannelUrls[order] ?: emptySet()
    }

    /**
     * After this, querySyncs is empty too, so clearCache has nothing to restart until getQuery
     * registers syncs again, and getChannelKeys returns empty sets.
     */
    @Synchronized
    override fun reset() {
        SendbirdLog.logDebugMessage(LogCategory.CHANNEL_SYNC, ">> ChannelSyncManager::stopChannelSync(). sync done: ${isSyncCompleted()}")
        stopQuerySync()
        stopChangelogsSync()
        // The reconnect handler clearCache registered goes too, so a reconnect doesn't start the
        // stopped syncs again (SdkEntry.removeCustomHandler's removal; the handler isn't read).
        context.connectionHandlerBroadcaster.log(false, syncHandlerId, this)
    }

    @Synchronized
    override fun clearCache() {
        SendbirdLog.logDebugMessage(LogCategory.CHANNEL_SYNC, ">> ChannelSyncManager::startChannelSync()")
        // 데이터 동기화
        if (context.isConnected()) {
            if (context.hasNoSession()) {
                SendbirdLog.logDebugMessage(LogCategory.CHANNEL_SYNC, "-- return (A user is not exists. Connection must be made first.)")
                reset()
                return
            }
            val connectionHandlerBroadcaster = context.connectionHandlerBroadcaster
            connectionHandlerBroadcaster.log(true, syncHandlerId, object : ConnectionStateHandler {
                // A reconnect starts the syncs again (they stop when the connection goes).
                override fun onReconnectSucceeded() = clearCache()
            })

            // After completion with a known fastest order, only that order's changelogs run and no
            // query sync starts. If the order can't be read, the else branch runs instead: there
            // startQuerySync returns at once, but changelogs still start for every registered
            // order.
            val fastestOrder = getFastestCompletedOrder()
            if (isSyncCompleted() && fastestOrder != null) {
                startChangelogsSync(fastestOrder)
            } else {
                querySyncs.forEach { (order, sync) ->
                    SendbirdLog.logDebugMessage(LogCategory.CHANNEL_SYNC, "order: $order, channelSync running: $sync")
                    // A sync is restarted when its order isn't marked running or its lifecycle has
                    // left RUNNING; changelogs are requested for every registered order, and
                    // startChangelogsSync skips those already live.
                    if (!runningOrders.contains(order) || sync.lifeCycle != LifecycleState.RUNNING) {
                        startQuerySync(sync, order)
                    }
                    startChangelogsSync(order)
                }
            }
        } else {
            reset()
        }
    }

    /**
     * Creates a channel sync for the query and registers it for the query's order unless one is already running.
     */
    @Synchronized
    override fun getQuery(query: GroupChannelListQuery): ChannelSync {
        SendbirdLog.logDebugMessage(LogCategory.CHANNEL_SYNC, "createChannelSync. query order: ${query.order}")
        // The sync runs a copy of the query rebuilt by withSyncOptions, tagged with csm_ plus the
        // order, and with enabled set to false.
        val sync = ChannelSync(context, channelManager, query.withSyncOptions(), "csm_${query.order}").also { it.enabled = false }
        // When the stored sync of this order is RUNNING, the new one is returned to the caller but
        // never stored, so clearCache won't start it.
        if (querySyncs[query.order]?.lifeCycle != LifecycleState.RUNNING) {
            SendbirdLog.logDebugMessage(LogCategory.CHANNEL_SYNC, "set new channelSync for order: ${query.order}")
            querySyncs[query.order] = sync
        }
        return sync
    }

    fun GroupChannelListQuery.withSyncOptions(): GroupChannelListQuery {
        // Restores the page token that runQuerySync last saved for this order, so paging continues
        // from there.
        val token: String = PreferenceHelper.getString(LocalPreferences, order.queryTokenKey) ?: ""
        // Pages are at least minChannelCount long: a limit of 20 becomes 40, while 100 stays 100.
        val syncLimit = max(limit, minChannelCount)
        val options = GroupChannelListQueryParams(order = order, includeEmpty = true, limit = syncLimit).apply {
            // Only the order, the limit and, for metadata ordering, the key filter come from the
            // receiver; the chat notification flag applies to last-message ordering only.
            when (order) {
                GroupChannelListQueryOrder.LATEST_LAST_MESSAGE -> this.includeChatNotification = PreferenceHelper.getBoolean(LocalPreferences, "KEY_CHANGELOG_INCLUDE_CHAT_NOTIFICATIONS") ?: false
                GroupChannelListQueryOrder.METADATA_VALUE_ALPHABETICAL -> this.metaDataOrderKeyFilter = this@withSyncOptions.metaDataOrderKeyFilter
                else -> {}
            }
        }
        return GroupChannelListQuery(context, channelManager, options).also {
            it.token = token
        }
    }

    // Changelogs Sync requires one instance for one order.
    fun startChangelogsSync(order: GroupChannelListQueryOrder) {
        SendbirdLog.logDebugMessage(LogCategory.CHANNEL_SYNC, "ChannelChangeLogsSync start: $order")
        // A missing entry gives null, which matches neither state, so the sync starts; an entry in
        // any other state is replaced.
        if (changelogSyncs[order]?.lifeCycle.let { it == LifecycleState.CREATED || it == LifecycleState.RUNNING }) {
            SendbirdLog.logDebugMessage(LogCategory.CHANNEL_SYNC, "ChannelChangeLogsSync already running: $order")
            return
        }

        val getSyncChangeLogsparams = GroupChannelChangeLogsParams(null, true, true, false).apply {
            this.includeEmpty = true
            this.includeFrozen = true
            this.includeChatNotification = PreferenceHelper.getBoolean(LocalPreferences, "KEY_CHANGELOG_INCLUDE_CHAT_NOTIFICATIONS") ?: false
        }

        val sync = ChannelChangeLogsSync(context, channelManager, getSyncChangeLogsparams, ChangelogSyncTask(0, this, order)).also { it.enabled = false }
        // The sync is stored before submission, so runChangelogsSync's two-argument remove finds
        // exactly this instance, and a failed submit removes it so a later call can try again.
        changelogSyncs.also { syncs -> syncs[order] = sync }
        // Each start gets its own thread; shutdown in finally stops new submissions but lets the
        // submitted run finish, after which the thread ends.
        Executors.newSingleThreadExecutor(NamedThreadFactory("csm-clse")).also { executor ->
            try {
                executor.submit { runChangelogsSync(sync, order) }
            } catch (error: Exception) {
                SendbirdLog.logWithLogTag(LogCategory.CHANNEL_SYNC, "submit changelogsSync for $order  error: ${SendbirdLog.stackTraceString(error)}.")
                changelogSyncs.remove(order)
            } finally {
                executor.shutdown()
            }
        }
    }

    /**
     * Runs a sync operation on all (or specified) channels to fill the cache.
     */
    fun startQuerySync(sync: ChannelSync, order: GroupChannelListQueryOrder) {
        SendbirdLog.logDebugMessage(LogCategory.CHANNEL_SYNC, ">> ChannelSyncManager::startQuerySync() order=$order. syncCompleted: ${isSyncCompleted()}")
        if (isSyncCompleted()) return
        // updateChannelOrder ignores orders without a set, so this one must exist before the first
        // page arrives.
        if (!syncedChannelUrls.containsKey(order)) {
            syncedChannelUrls[order] = HashSet()
        }
        runningOrders.add(order)
        // Start channel syncs on background thread.
        Executors.newSingleThreadExecutor(NamedThreadFactory("csm-cse")).also { executor ->
            try {
                executor.submit { runQuerySync(sync, order) }
            } catch (error: Exception) {
                SendbirdLog.logWithLogTag(LogCategory.CHANNEL_SYNC, "submit channelSync for $order error: ${SendbirdLog.stackTraceString(error)}.")
                // Registers a fresh sync for the order unless the stored one is RUNNING, so the
                // next clearCache has one to start.
                getQuery(sync.query)
                runningOrders.remove(order)
            } finally {
                executor.shutdown()
            }
        }
    }

    /**
     * Runs the query sync of [order] to its end: each page's channels are recorded as synced and
     * its token kept, so a later start resumes from it. A sync that finishes without error marks
     * the storage sync complete; the query is then rebuilt and the order no longer runs.
     */
    private fun runQuerySync(sync: ChannelSync, order: GroupChannelListQueryOrder) {
        try {
            sync.run(EventListener { result ->
                val page = result as ChannelSyncResult
                updateChannelOrder(order, page.list, null)
                // The token is saved after the urls, so a restart resumes after a page whose urls
                // are already recorded.
                PreferenceHelper.putString(LocalPreferences, order.queryTokenKey, page.token)
            })
            // This is reached only when run returns without a SendbirdException; setSyncCompleted
            // then stops the query syncs of every order, not just this one.
            setSyncCompleted(order)
            SendbirdLog.logDebugMessage(LogCategory.CHANNEL_SYNC, "channelSync done: $order")
        } catch (e: SendbirdException) {
            SendbirdLog.logDebugMessage(LogCategory.CHANNEL_SYNC, "channelSync interrupted: $order, e: ${SendbirdLog.stackTraceString(e)}")
        } finally {
            synchronized(this) {
                // Acts only when the entry is gone, as after a stop, or is still this sync; a
                // newer sync stored by getQuery keeps its running mark.
                if (querySyncs[order].let { it == null || it === sync }) {
                    // Registers a fresh sync built from this query, which reads the just-saved
                    // token, so a later clearCache can restart the order.
                    getQuery(sync.query)
                    runningOrders.remove(order)
                }
            }
        }
    }

    /**
     * Runs the changelogs sync of [order]: each page's updated and deleted channels go into the
     * synced urls and its token is kept for the next start.
     */
    private fun runChangelogsSync(sync: ChannelChangeLogsSync, order: GroupChannelListQueryOrder) {
        try {
            sync.run(EventListener { result ->
                val page = result as ChannelChangeLogsResult
                // Updated channels are added before deleted urls are removed, so a url in both
                // lists ends up removed.
                updateChannelOrder(order, page.updatedChannels, page.deletedChannelUrls)
                // A null or empty token leaves the previous one stored.
                page.token?.takeIf { it.isNotEmpty() }?.let { PreferenceHelper.putString(LocalPreferences, changelogsTokenKey(order), it) }
            })
            SendbirdLog.logDebugMessage(LogCategory.CHANNEL_SYNC, "ChannelChangeLogsSync done: $order")
        } catch (e: SendbirdException) {
            SendbirdLog.logDebugMessage(LogCategory.CHANNEL_SYNC, "ChannelChangeLogsSync interrupted: $order, e: $e")
        } finally {
            // Removes the entry only while it still maps to this sync, so a replacement started
            // meanwhile stays registered.
            changelogSyncs.remove(order, sync)
        }
    }

    /** The preference key of the changelogs token of [order] (ChangelogSyncTask reads it back). */
    private fun changelogsTokenKey(order: GroupChannelListQueryOrder): String = when (order) {
        // Every order other than last-message and alphabetical shares the chronological key, for
        // example METADATA_VALUE_ALPHABETICAL.
        GroupChannelListQueryOrder.LATEST_LAST_MESSAGE -> "KEY_LAST_CHANNEL_CHANGELOGS_SYNC_TOKEN_BY_LASTMESSAGE"
        GroupChannelListQueryOrder.CHANNEL_NAME_ALPHABETICAL -> "KEY_LAST_CHANNEL_CHANGELOGS_SYNC_TOKEN_BY_ALPHABETICAL"
        else -> "KEY_LAST_CHANNEL_CHANGELOGS_SYNC_TOKEN_BY_CHRONOLOGICAL"
    }

    /**
     * Disposes and removes all changelogs syncs.
     */
    fun stopChangelogsSync() {
        SendbirdLog.logDebugMessage(LogCategory.CHANNEL_SYNC, ">> ChannelSyncManager::stopChangelogsSync(). sync done: ${isSyncCompleted()}")
        changelogSyncs.onEach { entry ->
            entry.value.dispose()
        }.also {
            it.clear()
        }
    }

    /**
     * Disposes and removes all query syncs and forgets the synced channel urls and running orders.
     */
    fun stopQuerySync() {
        SendbirdLog.logDebugMessage(LogCategory.CHANNEL_SYNC, ">> ChannelSyncManager::stopQuerySync(). sync done: ${isSyncCompleted()}")
        querySyncs.onEach { entry ->
            entry.value.dispose()
        }.also {
            it.clear()
        }
        // Only the in-memory sets are cleared; the url strings in preferences stay until
        // setSyncCompleted removes them, so a new instance can still restore them.
        syncedChannelUrls.clear()
        runningOrders.clear()
    }

    @Synchronized
    override fun updateChannelOrder(order: GroupChannelListQueryOrder, channels: List<GroupChannel>?, deletedKeys: List<String>?) {
        val syncDone = isSyncCompleted()
        SendbirdLog.logDebugMessage(LogCategory.CHANNEL_SYNC, "syncDone: $syncDone, order : $order, added : ${channels?.size ?: -1}, deleted : ${deletedKeys?.size ?: -1}")
        // Nothing is recorded once sync is complete, which keeps the keys that setSyncCompleted
        // removed from being written again.
        if (syncDone) return
        syncedChannelUrls[order]?.also { keys ->
            channels?.forEach { ch -> keys.add(ch.url) }
            if (!deletedKeys.isNullOrEmpty()) {
                keys.removeAll(deletedKeys)
            }
            val key = when (order) {
                GroupChannelListQueryOrder.LATEST_LAST_MESSAGE -> "KEY_SYNCED_CHANNEL_URLS_BY_LASTMESSAGE"
                GroupChannelListQueryOrder.CHANNEL_NAME_ALPHABETICAL -> "KEY_SYNCED_CHANNEL_URLS_BY_ALPHABETICAL"
                else -> "KEY_SYNCED_CHANNEL_URLS_BY_CHRONOLOGICAL"
            }
            // The whole set is rewritten each time: with a and b stored, adding c and deleting a
            // stores b and c joined by a comma, in the set's iteration order.
            PreferenceHelper.putString(LocalPreferences, key, keys.toList().joinToString(","))
        }
    }

    /**
     * Marks the storage sync as completed, stores the fastest completed order and removes the saved synced channel urls.
     */
    fun setSyncCompleted(order: GroupChannelListQueryOrder) {
        SendbirdLog.logDebugMessage(LogCategory.CHANNEL_SYNC, ">> ChannelSyncManager::setSyncCompleted() order=$order")
        // The flag makes isSyncCompleted true from now on, which stops init from restoring urls
        // and stops startQuerySync from starting.
        PreferenceHelper.putBoolean(LocalPreferences, "KEY_CHANNEL_SYNC_COMPLETE", true)
        // Each call overwrites the stored ordinal; when the store can't be obtained, the write is
        // skipped without error.
        runCatching { LocalPreferences.store }.getOrNull()?.edit()?.putInt("KEY_FASTEST_COMPLETED_ORDER", order.ordinal)?.apply()
        PreferenceHelper.remove(LocalPreferences, "KEY_SYNCED_CHANNEL_URLS_BY_ALPHABETICAL")
        PreferenceHelper.remove(LocalPreferences, "KEY_SYNCED_CHANNEL_URLS_BY_LASTMESSAGE")
        PreferenceHelper.remove(LocalPreferences, "KEY_SYNCED_CHANNEL_URLS_BY_CHRONOLOGICAL")
        stopQuerySync()
    }

    /**
     * @return True if storage sync is completed. Otherwise, False.
     */
    override fun isSyncCompleted(): Boolean {
        return PreferenceHelper.getBoolean(LocalPreferences, "KEY_CHANNEL_SYNC_COMPLETE") ?: false
    }
}
