// The rest of app.chat.main.SendbirdChatMain (src/main/java/app/chat/main/SendbirdChatMain.kt):
// the members and parts that don't compile yet, to be moved back into the class as their pieces
// come into the build. In the build now: openDatabase (the local cache DB, set up by SdkEntry's
// init), the cache work of start/stopLocalCachingJobs (loading from the DB, the size trimming, the
// syncs, clearing memory, DB and preferences), closing the DB and stopping the syncs in destroy,
// the preference reset in handleLogout. Still here:
// - the stats (StatCollector, LocalCacheStat; stats/ is out);
// - onEvent's re-entering of open channels and the push-token retry after a session refresh
//   (OpenChannelHelper, PushHelper);
// - the data source's setCurrentUser and refresh in start/stopLocalCachingJobs (not in the tree;
//   the auto-resender's part is in the build, with app.notification.AutoResender), the collections'
//   removal notice of the resender's cleared messages (MessagesRemovedNotifier, not in the tree),
//   and destroy's shutdown of the stats' executors. (The rest of destroy is in the build: the
//   channel manager of the build has one executor, stopped there, and the network callback is
//   unregistered there too.)
package app.chat.main

import android.content.Context
import android.util.Log
import app.cache.ChannelMessageCount
import app.cache.ClearOrder
import app.chat.handler.AuthCallback
import app.chat.handler.AuthResultCallback
import app.callbacks.ChannelManager
import app.callbacks.SqliteChannelDao
import app.channel.OpenChannel
import app.channel.helper.OpenChannelHelper
import app.channel.type.ChannelType
import command.Command
import app.command.CommandFactory
import commands.AuthenticatedByApiCommand
import commands.AuthenticatedCommand
import commands.ConnectCommand
import commands.ConnectingCommand
import commands.DisconnectedCommand
import commands.InternalDisconnectedCommand
import commands.LogiAuthenticatedCommand
import commands.LogiAuthenticatedSessionCommand
import commands.LogoutCommand
import commands.NoOpCommand
import commands.SendbirdErrorEvent
import commands.UserCredentials
import app.compose.util.ComposeHelpers
import app.connection.ConnectionStateManager
import app.connection.LogoutReason
import connection.state.ClosedByServerState
import app.connection.state.ConnectedState
import connection.state.ConnectingState
import connection.state.IdleState
import connection.state.InitializedState
import connection.state.InternalDisconnectedState
import app.connection.state.ReconnectingState
import app.handlers.CachePolicy
import app.handlers.ChatDatabaseHelper
import app.database.LocalDatabase
import app.handlers.MultiTaskHandler
import app.dispatch.ConnectionState
import app.dispatch.DatabaseOpenHandler
import app.sdk.DisconnectCallback
import app.sdk.SdkEntry
import app.events2.ClientEventHandler
import app.events2.EventDispatcher
import app.executors.CancelableExecutors
import app.handler.ApiClientFactory
import app.filemessage.MessageDaoImpl
import app.filemessage.MessageSender
import sendbird.log.LogCategory
import sendbird.log.SendbirdLog
import login.LoginInfo
import app.message.SendingStatus
import app.notify.MessagesRemovedNotifier
import app.preferences.api.SharedPreferenceStores
import app.preferences.cache.LocalCachePreferences
import app.preferences.clearAll
import app.preferences.putString
import app.provider.RequestQueueProvider
import formurl.DispatchLambda
import push.model.PushHelper
import push.model.PushTokenState
import app.request.RequestQueue
import app.request.RequestQueueImpl
import login.LoginRequest
import app.sdk.util.ConnectionCoordinator
import app.sdk.util.NamedThreadFactory
import app.sdk.util.ResponseFailure
import app.sdk.util.ResponseSuccess
import app.sdk.util.TimingTracker
import app.sdk.AppStateHolder
import app.sdk.ConnectionHandlerBroadcaster
import app.sdk.NetworkCallbackHolder
import app.sdk.NetworkConnectionCallback
import app.sdk.NetworkConnectivityMonitor
import app.session.SessionManagerImpl
import app.session.CurrentUserManager
import app.socket.SocketCommandHandler
import stats.StatCollector
import app.tasks.SwitchCallable
import app.user.User
import websocket.WebSocketClient
import com.google.firebase.messaging.b0_2
import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.internal.stats.LocalCacheStat
import com.sendbird.android.shadow.com.google.gson.u_2
import java.util.concurrent.BlockingQueue
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.atomic.AtomicReference


/**
 * Holds the statistics collection, the session-refresh work (open-channel re-entry and the
 * push-token retry) and the local cache jobs: loading, trimming by size and clearing by policy.
 * The collector and the database handle are created lazily, on first read.
 */
internal class SendbirdChatMain {
    /**
     * Built on the first statCollector() call and reused after that; statCollector() casts the
     * value, so the provider must yield a StatCollector.
     */
    private val statCollectorLazy: Lazy<Any> = lazy(ManagerValueProvider(this, 1))
    private val databaseLazy: Lazy<Any> = lazy(DispatchLambda(17, dbProvider, this))

    init {
        lazy(ManagerValueProvider(this, 2))
        // The first statCollector() call builds the collector. A cache stat built from whether
        // local caching is on is registered before the collector starts listening to dispatched
        // events.
        statCollector().addStat(LocalCacheStat(context.useLocalCaching()))
        eventDispatcher.addListener(statCollector())
    }

    // (refreshSessionKey is in the built class; hasPreviousSessionKey is its hasSavedSessionKey.)

    // onEvent, AuthenticatedCommand branch (in the build only the caching restart):
    fun onAuthenticated(command: AuthenticatedCommand) {
                // Only a session-refresh authentication restarts the caching jobs and re-enters
                // open channels; the push-token check below runs for every authenticated command.
                // The "Re-" plus nanoTime id labels this restart's log lines.
                if (command is LogiAuthenticatedSessionCommand) {
                    startLocalCachingJobs(null, "Re-" + System.nanoTime())
                    // The cached channels are copied under the cache's lock, so the blocking
                    // enters below run without holding it, and later changes to the cache can't
                    // disturb the iteration.
                    val enteringOpenChannels = synchronized(OpenChannel.channelCache) {
                        OpenChannel.channelCache.values.toList()
                    }
                    SendbirdLog.debugFormat("Enter open channels: $enteringOpenChannels")
                    // Re-entry happens only when the reenterOpenChannels option is set; otherwise
                    // the channels are only logged.
                    if (SdkEntry.getMainInstance(true).options.reenterOpenChannels) {
                        // Re-enter every cached open channel and wait for each result.
                        val invalidOpenChannels = enteringOpenChannels.filter { channel ->
                            val entered = try {
                                // The asynchronous enter is made synchronous: the callback stores
                                // its error and releases the latch. Channels are entered one after
                                // another, so this thread waits for the sum of their round trips.
                                var error: SendbirdException? = null
                                val latch = CountDownLatch(1)
                                channel.enter(false) { e ->
                                    error = e
                                    latch.countDown()
                                }
                                latch.await()
                                // The captured var is copied into a val so it can be checked for
                                // null and thrown.
                                val exception = error
                                if (exception != null) {
                                    throw exception
                                }
                                true
                            } catch (e: Exception) {
                                false
                            }
                            // The filter keeps the channels that were not entered.
                            !entered
                        }
                        // Failures are reported by URL only after every channel has been tried.
                        invalidOpenChannels.forEach { channel ->
                            OpenChannelHelper.onEnterFailed(channel.channelUrl)
                        }
                    }
                }

                // The pending push action is retried only while the token state is
                // NeedToRegisterPushToken; in any other state nothing is retried.
                val status = PushHelper.tokenStatus
                SendbirdLog.debugFormat(">> SendbirdPushHelper::retryPendingAction() tokenStatus : $status")
                if (status.get() == PushTokenState.NeedToRegisterPushToken) {
                    PushHelper.retryPendingAction()
                }
            }

    // (requestLogin and authenticate are in the built class.)

    fun destroy(clearCache: CachePolicy) {
        // The stat executors use shutdownNow, and pending stats are dropped without being flushed.
        val statCollector = statCollector()
        SendbirdLog.debugFormat("destroy")
        statCollector.executor.shutdownNow()
        // Each flusher has its own executor and its own buffer of pending stats; both are stopped
        // or emptied here.
        for (flusher in statCollector.flushers.values) {
            SendbirdLog.debugFormat("destroy(" + flusher.type + ")")
            flusher.executor.shutdownNow()
            flusher.pendingStats.clear()
        }
    }

    /**
     * Reading the lazy value builds the collector on the first call.
     */
    fun statCollector(): StatCollector {
        return statCollectorLazy.value as StatCollector
    }

    /**
     * Does nothing unless local caching is on and the user is not logged out. The DB is loaded and
     * trimmed once per isLoaded cycle. Syncs start only when e is null, so after a failed connect
     * only the cached data is loaded.
     */
    fun startLocalCachingJobs(e: SendbirdException?, connectId: String) {
        SendbirdLog.debug(
            "[$connectId] startLocalCachingJobs(), exception: $e, useLocalCache: ${context.useLocalCaching()}, isLoggedOut: ${context.isLoggedOut()}"
        )
        SendbirdLog.debugFormat(
            "[$connectId] startLocalCachingJobs(), exception: ${Log.getStackTraceString(e)}"
        )

        if (context.useLocalCaching() && !context.isLoggedOut()) {
            val channelManager = channelManager()

            SendbirdLog.debug("[$connectId] startLocalCachingJobs(), exception: $e")
            SendbirdLog.debugThrowable(e)

            // Loading runs only while isLoaded is false; clearing the memory cache in
            // stopLocalCachingJobs resets the flag, so the next start reloads.
            if (!channelManager.isLoaded.get()) {
                SendbirdLog.debugFormat("[$connectId] loading from db")
                channelManager.dataSource().loadAll()
                // The current user is handed to the data source after loadAll.
                channelManager.dataSource().setCurrentUser(channelManager.userSource.currentUser())


                // The flag is set before the trim, so if trimming throws, the cache still counts
                // as loaded and a later start will not reload or trim until the flag is reset.
                channelManager.isLoaded.set(true)

                // Deletes messages of the least relevant channels until the db file fits the size limit.
                val dataSource = channelManager.dataSource()
                // The whole trim holds the data source's lock, which serializes it with other code
                // that locks the data source.
                synchronized(dataSource) {
                    val appContext = dataSource.sendbirdContext.initParams.context
                    // The size is the length of the DB file on disk, in bytes.
                    var dbSize = appContext.getDatabasePath("sendbird_master.db").length()
                    SendbirdLog.debug(
                        "reduceDbSizeIfExceedsMaxSize. dbSize: $dbSize, maxDbSizeB: ${dataSource.maxDbSizeB}, emptying: ${dataSource.emptying.get()}"
                    )
                    // Trimming starts only when no pass is running and the file is over the limit.
                    // For example, a 60,000,000 B file with a 50,000,000 B limit is trimmed.
                    if (!dataSource.emptying.get() && dbSize > dataSource.maxDbSizeB) {
                        // Set before any deletion; the finally block clears it even when a
                        // deletion throws.
                        dataSource.emptying.set(true)
                        val config = dataSource.sendbirdContext.initParams.localCacheConfig
                        SendbirdLog.debug(
                            "emptying the db. currentSize: $dbSize, maxSize set: ${config.maxSizeMb}MB, order: ${config.clearOrder}"
                        )
                        try {
                            // CUSTOM without a comparator falls back to the default comparator,
                            // the same one used for MESSAGE_COLLECTION_ACCESSED_AT.
                            val comparator = when (config.clearOrder) {
                                ClearOrder.MESSAGE_COLLECTION_ACCESSED_AT -> dataSource.defaultComparator
                                ClearOrder.CUSTOM -> config.customClearOrderComparator ?: dataSource.defaultComparator
                            }
                            // Each cached group channel is paired with its count of SUCCEEDED
                            // messages. Channels with none are dropped, since deleting them frees
                            // nothing, and the comparator puts the first channel to delete at the
                            // head.
                            val channelsToDelete = dataSource.getCachedGroupChannels()
                                .map { channel ->
                                    ChannelMessageCount(
                                        channel,
                                        dataSource.messageDao.count(channel.channelUrl, SendingStatus.SUCCEEDED)
                                    )
                                }
                                .filter { it.messageCount > 0 }
                                .sortedWith(comparator)
                                .toMutableList()
                            SendbirdLog.debug(
                                "total channels: ${dataSource.getCachedGroupChannels().size}, channels sorted to deletion: ${channelsToDelete.size}"
                            )
                            if (channelsToDelete.isNotEmpty()) {
                                val deletedChannels = ArrayList<ChannelMessageCount>()
                                // Channels are deleted one at a time until the size fits or the
                                // list runs out. If every listed channel is deleted and the file
                                // is still over the limit, the loop ends anyway.
                                while (dbSize > dataSource.maxDbSizeB && channelsToDelete.isNotEmpty()) {
                                    // Never null here, because the loop condition has just checked
                                    // that the list is not empty.
                                    val target = channelsToDelete.removeFirstOrNull()
                                    if (target != null) {
                                        SendbirdLog.debug(
                                            "deleting messages in channel: ${target.channel.url}. messageCount: ${target.messageCount}"
                                        )
                                        deletedChannels.add(target)
                                        // Only SUCCEEDED messages are deleted, so pending and
                                        // failed messages stay. The returned size feeds the
                                        // estimate below.
                                        val deletedSize = dataSource.deleteMessages(
                                            listOf(target.channel.url),
                                            SendingStatus.SUCCEEDED
                                        )
                                        // When the DAO can measure the size directly, the file
                                        // length is read again. Otherwise the deleted size is
                                        // subtracted: 60,000,000 minus 4,000,000 gives 56,000,000,
                                        // still over 50,000,000, so the next channel goes; minus
                                        // 7,000,000 gives 49,000,000 and the loop stops.
                                        if (dataSource.messageDao.canMeasureSizeDirectly()) {
                                            dbSize = dataSource.sendbirdContext.initParams.context
                                                .getDatabasePath("sendbird_master.db").length()
                                        } else {
                                            dbSize -= deletedSize
                                            SendbirdLog.debug("deletedSize: $deletedSize, estimatedReducedSize: $dbSize")
                                            // The estimate is clamped at zero, because the
                                            // subtracted sizes can add up to more than the
                                            // measured starting size.
                                            if (dbSize < 0L) {
                                                dbSize = 0L
                                            }
                                        }
                                        SendbirdLog.debug("dbSize after deleting channel ${target.channel.url}: $dbSize")
                                    }
                                }
                                // This log reads the real file length, which can differ from the
                                // estimate used by the loop.
                                val currentContext = dataSource.sendbirdContext.initParams.context
                                SendbirdLog.debug(
                                    "dbSize after all deletion: " +
                                        currentContext.getDatabasePath("sendbird_master.db").length() +
                                        "B, deleted channels(" + deletedChannels.size + "): " + deletedChannels
                                )
                            }
                        } finally {
                            // Clearing the flag in finally lets a later trim run even after a
                            // failed deletion; the data source is refreshed either way.
                            dataSource.emptying.set(false)
                            dataSource.refresh()
                        }
                    }
                }
            }

            // Syncing and the refresh follow only a successful connect; an error leaves just the
            // loaded cache.
            if (e == null) {
                channelManager.dataSource().startSync()
                channelManager.dataSource().refresh()

            }
        }
    }

    /**
     * The policy picks the work. MEMORY_ONLY clears the memory cache; DB_ONLY stops the syncs,
     * drops the resender's queue, clears the DB and resets the preferences; DB_AND_MEMORY does
     * both; any other value, NONE included, only logs.
     */
    fun stopLocalCachingJobs(clearCache: CachePolicy) {
        SendbirdLog.debug("stopLocalCachingJobs(), clearCache: $clearCache")
        val channelManager = channelManager()

        SendbirdLog.debug("stopLocalCachingJobs() clearCache=$clearCache")

        if (clearCache == CachePolicy.MEMORY_ONLY || clearCache == CachePolicy.DB_AND_MEMORY) {
            channelManager.dataSource().clearMemoryCache()
            // With isLoaded false, the next startLocalCachingJobs reloads the cache from the DB.
            channelManager.isLoaded.set(false)
        }
        if (clearCache == CachePolicy.DB_ONLY || clearCache == CachePolicy.DB_AND_MEMORY) {
            val dataSource = channelManager.dataSource()
            SendbirdLog.debugFormat("stopSyncManagers() called")
            // Both syncs are stopped before the DB is cleared.
            dataSource.stopChannelSync()
            dataSource.stopMessageSync()

            // (The resender's cleared messages are deleted in the build; the collections are not
            // told: MessagesRemovedNotifier is not in the tree.)
            val pendingResender = (channelManager.messageManager() as MessageSender).autoResender
            // The resender may be absent. Its lock keeps the queue from changing between the
            // snapshot, the deletion and the clear.
            if (pendingResender != null) {
                synchronized(pendingResender) {
                    // The deletion and the notice go through the resender's own channel manager,
                    // not the one fetched above.
                    val resenderChannelManager = pendingResender.channelManager as ChannelManager
                    // The queue is copied before it is cleared; the messages removed from the DB
                    // are the ones passed to the collections' notice.
                    val removedMessages = resenderChannelManager.dataSource().deletePendingMessages(
                        (pendingResender.queue as BlockingQueue<*>).toList()
                    )
                    (pendingResender.queue as BlockingQueue<*>).clear()
                    resenderChannelManager.notifyCollections(MessagesRemovedNotifier(removedMessages, 13))
                }
            }

            SendbirdLog.debugFormat("clearing db caches.")
            // The DB is cleared only after the resender's pending messages have been deleted from
            // it.
            channelManager.dataSource().clearDb()

            // Keeps the changelog base timestamp across the preference reset.
            val preferences = LocalCachePreferences
            // The timestamp is read before clearAll and written back afterwards. When none is
            // stored, nothing is restored.
            val changelogBaseTs = preferences.changelogBaseTs()
            preferences.clearAll()
            if (changelogBaseTs != null) {
                val value = changelogBaseTs.toLong()
                // If sharedPreferences() returns null, the write is skipped without an error.
                preferences.sharedPreferences()?.edit()?.putLong("KEY_CHANGELOG_BASE_TS", value)?.apply()
            }
        }
    }
}
