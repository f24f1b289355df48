package app.sdk

import android.app.Application
import android.content.Context
import android.util.Log
import app.appprefs.AppLocalCachePreferences
import app.cacheprefs.LocalCachePreferences
import app.callbacks.ChannelSyncHandler
import app.chat.User2
import app.chat.handler.BaseChannel
import app.chat.handler.ChannelEventAdapter
import app.chat.handler.ChannelEventHandler
import app.chat.handler.CompletionHandler
import app.chat.handler.ConnectionHandler
import app.chat.handler.GroupChannelEventHandler
import app.chat.main.AppState
import app.chat.main.ManagerFunctionInvoker
import app.chat.main.SendbirdChatMain
import app.collection2.ChannelManager
import app.feature.ClientFeature
import app.handlers.CachePolicy
import app.handlers.PendingChannelEntry
import app.localcache.ClearOrder
import app.localcache.LocalCacheConfig
import app.notification.NotificationTask
import app.prefs.save
import app.sdk.util.ApiHelper
import app.sdk.util.EitherLeft
import app.sdk.util.EitherRight
import app.sdk.util.NamedThreadFactory2
import app.sdk.util.TimingTracker
import app.sdk2.AppStateHolder
import app.tasks.PreferencesInitTask
import app.tasks2.TaskCallable
import app.util5.AppUtils
import app.util5.UserLocalCachePreferences
import com.bumptech.glide.f_2
import com.sendbird.android.exception.SendbirdException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import net.zetetic.database.sqlcipher.SQLiteDatabaseCorruptException
import params.InitParams
import params.MessageCollectionCreateParams
import sendbird.log.LogCategory
import sendbird.log.LogLevel2
import sendbird.log.SendbirdLog

object SdkEntry {
    var cmceExecutor: ExecutorService? = null
    var ceExecutor: ExecutorService? = null
    var mainInstance: SendbirdChatMain? = null
    var initialized: Boolean = false
    var dbSetupFinished: Boolean = false
    val appState: AppStateHolder = AppStateHolder()
    val workExecutor: ExecutorService

    init {
        // A single thread runs work tasks one at a time in submission order.
        workExecutor = Executors.newSingleThreadExecutor(NamedThreadFactory2("sbc_we"))
    }

    fun removeHandler(identifier: String, handler: ChannelEventHandler) {
        SendbirdLog.logDebug("id: $identifier, handler: $handler")
        // An empty identifier is ignored without touching the instance.
        if (identifier.isEmpty()) return
        val mgr = getMainInstance(true).getLocalCacheManager()
        when (handler) {
            is ConnectionHandler -> { mgr.connectionHandlers.update(false, identifier, handler) }
            is GroupChannelEventHandler -> { mgr.groupChannelEventHandlers.update(false, identifier, handler) }
            is ChannelEventAdapter -> { mgr.channelEventAdapters.update(false, identifier, handler) }
        }
    }

    fun removeCustomHandler(identifier: String, handler: ChannelSyncHandler) {
        SendbirdLog.logDebug("id: $identifier, handler: $handler")
        if (identifier.isEmpty()) return
        val chatMain = getMainInstance(true)
        chatMain.connectionHandlerBroadcaster.update(false, identifier, handler)
    }

    fun clearCachedData(context: Context, chatMain: SendbirdChatMain?): SendbirdException? {
        SendbirdLog.logError("clearCachedDataBlocking")
        val th = try {
            val lcpManager = LocalCachePreferences
            // Read before save(lcpManager) and written back afterwards, so this one value outlives
            // the reset.
            val changelogBaseTs: Number? = lcpManager.getChangelogBaseTs()
            save(lcpManager)
            // Keep the changelog base timestamp.
            if (changelogBaseTs != null) {
                val baseTs = changelogBaseTs.toLong()
                lcpManager.getSharedPreferences()?.edit()?.putLong("KEY_CHANGELOG_BASE_TS", baseTs)?.apply()
            }
            // With no instance available, nothing is deleted and null (no error) is returned.
            val main = chatMain ?: try {
                getMainInstance(false)
            } catch (e: Exception) {
                SendbirdLog.logDebug("clearCachedDataBlocking: chatMain is not initialized yet. ${e.message}")
                return null
            }
            // Caching jobs are stopped and the DB is closed under its lock before the file is
            // deleted, so no open handle remains on it.
            main.stopLocalCachingJobs2(CachePolicy.DB_ONLY)
            val db = main.database.value as PendingChannelEntry
            synchronized(db) {
                SendbirdLog.logInfo(LogCategory.DB, ">> DB::close()")
                db.channelState?.close()
                db.hasChanged = false
            }
            SendbirdLog.logDebug("deleteDatabase()")
            val dbFile = context.getDatabasePath("sendbird_master.db")
            // A missing DB file counts as success.
            val res = if (dbFile.exists()) {
                SendbirdLog.logDebug("deleteDatabase() dbFile exists")
                dbFile.delete()
            } else {
                SendbirdLog.logDebug("deleteDatabase() dbFile doesn't exist")
                true
            }
            EitherLeft(res)
        } catch (e: Throwable) {
            SendbirdLog.logDebug("Exception in deleting database. ${Log.getStackTraceString(e)}")
            EitherRight(SendbirdException(0, e))
        }
        return when (th) {
            is EitherLeft<*> -> {
                // A failed delete maps to error 800700; any thrown error is wrapped with code 0.
                if (!(th.value as Boolean)) { SendbirdException("Failed to clear cached data.", 800700) } else null
            }
            is EitherRight<*> -> th.value as SendbirdException
        }
    }

    /**
     * Failures during destroy or unregistering are swallowed; the flags and instance are always
     * reset afterwards.
     */
    fun disconnectAndReset(clearCache: CachePolicy) {
        try {
            val chatMain = getMainInstance(false)
            chatMain.destroy2(clearCache)
            try {
                val context = chatMain.context.initParams.context
                val application = context as? Application
                application?.unregisterActivityLifecycleCallbacks(appState)
            } catch (ign: Exception) {
                // no-op
            }
        } catch (e: Exception) {
            // no-op
        }
        initialized = false
        dbSetupFinished = false
        mainInstance = null
    }

    fun createMessageCollection(params: MessageCollectionCreateParams): ChannelManager {
        // The list params are copied so the defaults applied below never alter the caller's
        // object.
        val messageListParams = params.messageListParams.copy()
        val channel = params.channel
        val startingPoint = params.startingPoint
        val handler = params.messageCollectionHandler
        val mcParams = MessageCollectionCreateParams(startingPoint, channel, handler, messageListParams)
        mcParams.isOpen = params.isOpen
        val chatMain = getMainInstance(true)
        val cacheManager = chatMain.getLocalCacheManager()
        val collectionChannel = mcParams.channel
        val eventDispatcher = ManagerFunctionInvoker(chatMain, 1)
        val listParams = mcParams.messageListParams
        // Non-positive sizes are replaced with 40, for example 0 or -1 become 40.
        if (listParams.previousResultSize <= 0) {
            SendbirdLog.logWarning("-- warning (previous size is set the default value)")
            listParams.previousResultSize = 40
        }
        if (listParams.nextResultSize <= 0) {
            SendbirdLog.logWarning("-- warning (next size is set the default value)")
            listParams.nextResultSize = 40
        }
        val chatContext = cacheManager.chatContext
        val messageManager = cacheManager.getMessageManager()
        // "no_user" stands in when no user is logged in.
        val userId = cacheManager.chatContext.currentUser?.userId ?: "no_user"
        val statCollector = cacheManager.statCollector
        val mcImpl = ChannelManager(chatContext, cacheManager, messageManager, eventDispatcher,
            userId, collectionChannel, mcParams, statCollector)
        mcImpl.setHandler(mcParams.messageCollectionHandler)
        // Collections are guarded by their own monitor because other code may iterate them
        // concurrently.
        synchronized(cacheManager.collections) { cacheManager.collections.add(mcImpl) }
        return mcImpl
    }

    fun getEventSource(): InternalHandlerSource? {
        return getMainInstance(true).context.eventSource
    }

    /**
     * Any failure, including an uninitialized SDK, is reported as CLOSED.
     */
    fun getConnectionState(): ConnectionState {
        return try {
            getMainInstance(true).getConnectionStatus()
        } catch (ign: Exception) {
            ConnectionState.CLOSED
        }
    }

    fun getCurrentUser(): User2? {
        return try {
            getMainInstance(true).context.currentUser
        } catch (ign: Exception) {
            null
        }
    }

    /**
     * Synchronized on SdkEntry, so concurrent initialize calls run one at a time.
     */
    @Synchronized
    fun initialize(initParams: InitParams, handler: CompletionHandler) {
        TimingTracker.recordTimestamp("chat_init_start")
        val lcc = initParams.localCacheConfig
        // Cache size is clamped to at least 64, so a configured size of 10 becomes 64 while 100
        // stays 100.
        val cacheSize = Math.max(lcc.size, 64L)
        val lcConfig: LocalCacheConfig = when {
            // A custom clear order without a comparator cannot be applied, so it falls back to
            // MESSAGE_COLLECTION_ACCESSED_AT instead of failing init.
            lcc.clearOrder == ClearOrder.CUSTOM && lcc.customClearOrderComparator == null -> {
                SendbirdLog.logWarning("LocalCacheConfig.clearOrder is set to 'custom', but the LocalCacheConfig.customClearOrderComparator was not set. SDK will use default clearOrder.")
                lcc.copy(size = cacheSize, clearOrder = ClearOrder.MESSAGE_COLLECTION_ACCESSED_AT)
            }
            else -> lcc.copy(size = cacheSize)
        }
        val initParams2 = initParams.copyWith(lcConfig)
        // state is copied explicitly after copyWith.
        initParams2.state = initParams.state
        initializeInternal(initParams2, handler)
        TimingTracker.recordTimestamp("chat_init_done")
    }

    fun initializeInternal(initParams: InitParams, handler: CompletionHandler) {
        // Params override the log level only while the current level's order is above DEV.
        if (SendbirdLog.logLevel.order > LogLevel2.DEV.order) {
            val level = when (initParams.logLevel) {
                LogLevel.VERBOSE -> LogLevel2.VERBOSE
                LogLevel.DEBUG -> LogLevel2.DEBUG
                LogLevel.INFO -> LogLevel2.INFO
                LogLevel.WARN -> LogLevel2.WARN
                LogLevel.ERROR -> LogLevel2.ERROR
                LogLevel.NONE -> LogLevel2.NONE
            }
            SendbirdLog.logLevel = if (level == LogLevel2.INTERNAL) LogLevel2.VERBOSE else level
        }

        // Let's validate params firstly and we do not have to reset if we have same params.
        SendbirdLog.logInfoMessage("init: $initParams")
        // A blank app id fails with mode 0 before any existing instance or executor is touched.
        if (initParams.appId.isBlank()) {
            SendbirdLog.logError("App ID should contain a valid value.")
            ApiHelper.dispatchWithStackTrace(handler, ModeCallback(handler, 0))
            return
        }

        val chatMain = mainInstance
        SendbirdLog.debug("previous chatMain exists: ${chatMain != null}")

        // Re-init counts as the same only when appId, localCacheConfig and state all match and
        // useCaching equals the connection's connected flag.
        val isSameInit = if (chatMain == null) { false } else {
            val connection = chatMain.context
            if (connection == null) { false } else {
                val current = connection.initParams
                val a = initParams.appId == current.appId &&
                        initParams.localCacheConfig == current.localCacheConfig &&
                        initParams.state == current.state
                val b = a && initParams.useCaching == connection.connected.get()
                if (b) { SendbirdLog.debug("Same appId(${current.appId})" +
                        " & useCaching value(${current.useCaching})" +
                        " & localCacheConfig(${current.localCacheConfig}).") }
                b
            }
        }

        // For the same init, settings are updated in place and executors are kept. The callback
        // runs on ceExecutor while DB setup is still pending with caching on; otherwise it is
        // dispatched at once.
        if (isSameInit) {
            SendbirdLog.debug("same init. isDbOpened = ${(chatMain!!.database.value as PendingChannelEntry).hasChanged}" +
                    ", isDatabaseSetupFinished = $dbSetupFinished")
            with (chatMain.context) {
                setLocalCacheEnabled(initParams.useCaching)
                with (this.initParams) {
                    logLevel = initParams.logLevel
                    isForeground = initParams.isForeground
                    appVersion = initParams.appVersion
                    localCacheConfig = initParams.localCacheConfig.copy()
                    state = initParams.state
                }
                if (initParams.isForeground) {
                    appState.reset()
                }

                if (initParams.useCaching && !dbSetupFinished) {
                    val ce = ceExecutor
                    if (ce != null) {
                        f_2.l0(ce, TaskCallable(handler, 6))
                    }
                } else {
                    ApiHelper.dispatchWithStackTrace(handler, ModeCallback(handler, 2))
                }
            }
            return
        }

        // Old executors are shut down before new ones replace them. The millisecond suffix keeps
        // thread names from successive inits apart.
        cmceExecutor?.let { f_2.g0(it) }
        ceExecutor?.let { f_2.g0(it) }
        mainInstance = null
        val cmceExecutorName = "sbc_cmce_${System.currentTimeMillis()}"
        cmceExecutor = Executors.newSingleThreadExecutor(NamedThreadFactory2(cmceExecutorName))
        val ceExecutorName = "sbc_ce_${System.currentTimeMillis()}"
        ceExecutor = Executors.newSingleThreadExecutor(NamedThreadFactory2(ceExecutorName))

        AppUtils.startThread(ClientFeature.instance)

        val context : Context = initParams.context
        try {
            val application = context.applicationContext as? Application
            application?.unregisterActivityLifecycleCallbacks(appState)
        } catch (e: Exception) { }

        // App state is reset to background with the wait flag cleared before the new init task
        // runs.
        synchronized(appState.waitLock) {
            appState.waitLock.save(false)
        }
        appState.state.set(AppState.BACKGROUND)

        val lcpContext = context.applicationContext
        // Each preference store is initialized at most once per process. The lock on the store
        // object stops concurrent inits from starting it twice.
        synchronized(LocalCachePreferences) {
            if (LocalCachePreferences.preferences == null) {
                f_2.m0("lcp_init", PreferencesInitTask(14, LocalCachePreferences, lcpContext))
            }
        }
        val ulcpContext = context.applicationContext
        synchronized(UserLocalCachePreferences) {
            if (UserLocalCachePreferences.preferences == null) {
                f_2.m0("ulcp_init", PreferencesInitTask(15, UserLocalCachePreferences, ulcpContext))
            }
        }
        val alcpContext = context.applicationContext
        synchronized(AppLocalCachePreferences) {
            if (AppLocalCachePreferences.preferences == null) {
                f_2.m0("alcp_init", PreferencesInitTask(13, AppLocalCachePreferences, alcpContext))
            }
        }
        // dbSetupFinished is reset only when caching is requested; without caching the previous
        // value is kept.
        if (initParams.useCaching) {
            dbSetupFinished = false
        }
        synchronized(TimingTracker) { TimingTracker.timestamps.clear() }
        // The chatMain passed here is the previous instance, read before mainInstance was nulled,
        // or null on first init.
        f_2.l0(cmceExecutor, SdkInitTask(chatMain, context, initParams, handler, 0))
        // initialized becomes true before the async init task completes, so isReady() also
        // requires dbSetupFinished.
        initialized = true
        TimingTracker.recordTimestamp("INIT_FINISHED")
    }

    fun isReady() = initialized && dbSetupFinished

    fun getHandler(identifier: String): ChannelEventHandler? {
        return if (identifier.isEmpty()) null else {
            val chatMain = getMainInstance(true)
            chatMain.getLocalCacheManager().find(identifier, false)
        }
    }

    fun getChannel(identifier: String): BaseChannel? {
        if (identifier.isEmpty()) return null
        val chatMain = getMainInstance(true)
        return chatMain.connectionHandlerBroadcaster.getChannelById(identifier) as BaseChannel?
    }

    fun getMainInstance(warnIfDbNotReady: Boolean): SendbirdChatMain {
        // Give a pending init a chance to create the instance.
        if (mainInstance == null && initialized) {
            try {
                // Queuing a task on the single-threaded cmceExecutor and waiting on it lets an
                // already queued init task finish first. The wait is capped at 7 seconds, and any
                // failure falls through to the null check below.
                f_2.l0(cmceExecutor, NotificationTask(1))?.get(7L, TimeUnit.SECONDS)
            } catch (ign: Exception) { }
        }
        val main = mainInstance
        if (main == null) {
            val msg = "SendbirdChat instance hasn't been initialized yet. Try SendbirdChat.init()."
            SendbirdLog.logError(msg)
            throw RuntimeException(msg)
        }
        // An unfinished DB setup is only logged; the instance is still returned.
        if (!dbSetupFinished && warnIfDbNotReady) {
            SendbirdLog.logError("SendbirdChat db setup is not finished yet.")
        }
        return main
    }

    fun setForegroundMode(foreground: Boolean) {
        appState.foreground = foreground
        var active = true
        if (foreground) {
            val chatMain = getMainInstance(true)
            // When foreground is requested but the app state has not reached FOREGROUND, the
            // context is marked inactive.
            if (appState.foreground && appState.state.get() != AppState.FOREGROUND) {
                active = false
            }
            chatMain.context.active = active
        } else {
            // Background mode always leaves the context active.
            getMainInstance(true).context.active = true
        }
    }

    fun initDatabase(main: SendbirdChatMain, context: Context, appId: String, handler: CompletionHandler) {
        try {
            val latch: CountDownLatch = CountDownLatch(1)
            main.openDatabase(context.applicationContext, LatchedTarget(handler, latch))
            // openDatabase receives the latch through LatchedTarget; if it is not counted down
            // within 60 seconds, init fails with 800700.
            if (!latch.await(60L, TimeUnit.SECONDS)) {
                throw SendbirdException("Db initialize took more than 60 seconds.", 800700)
            }
            AppLocalCachePreferences.setAppId(appId)
            main.context.getDatabaseInfo().getConfig()
            AppLocalCachePreferences.completeSetup()
            // Set only after the app id is stored and setup is marked complete.
            dbSetupFinished = true
            ApiHelper.dispatchWithStackTrace(handler, ImageEncoder.instance)
        } catch (th: Throwable) {
            try {
                // A corrupt database resets the whole SDK and reports failure without the no-cache
                // fallback below.
                if (th is SQLiteDatabaseCorruptException) {
                    initialized = false
                    disconnectAndReset(CachePolicy.MEMORY_ONLY)
                    SendbirdLog.logWarning("++ SQLiteDatabaseCorruptException occurred. It's highly likely that the password was wrong:\n" +
                            Log.getStackTraceString(th))
                    ApiHelper.dispatchWithStackTrace(handler, FailureDispatcher(0, th))
                    return
                }
            } catch (unused: Throwable) { SendbirdLog.logDebug("++ th: " + Log.getStackTraceString(th)) }
            // Fall back to running without the local cache.
            SendbirdLog.logWarning("++ Changing to useLocalCache=false mode from exception:\n" + Log.getStackTraceString(th))
            // Any other DB failure disables caching and clears cached files. dbSetupFinished is
            // still set, so isReady() becomes true without a DB.
            main.context.setLocalCacheEnabled(false)
            clearCachedData(context, main)
            dbSetupFinished = true
            ApiHelper.dispatchWithStackTrace(handler, FailureDispatcher(1, th))
        }
    }
}
