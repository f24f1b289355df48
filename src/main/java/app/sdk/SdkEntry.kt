package app.sdk

import android.app.Application
import android.content.Context
import app.chat.User
import app.chat.handler.CompletionCallback
import app.chat.main.AppState
import app.chat.main.SendbirdChatMain
import app.handlers.CachePolicy
import android.database.sqlite.SQLiteDatabaseCorruptException
import android.util.Log
import app.chat.handler.ChannelEventHandler
import app.connection.ConnectionStateHandler
import app.tasks.LocalPreferences
import com.sendbird.android.exception.SendbirdException
import java.util.concurrent.CountDownLatch
import app.sdk.util.ApiHelper
import app.sdk.util.NamedThreadFactory
import app.sdk.util.TimingTracker
import app.sdk.AppStateHolder
import app.cache.ClearOrder
import cache.LocalCacheConfig
import com.bumptech.glide.f_2
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import params.InitParams
import sendbird.log.LogLevel
import sendbird.log.SendbirdLog

internal object SdkEntry {
    /** The app's session handler: asked for a new access token, told of session refreshes and errors. */
    @Volatile
    var sessionHandler: app.session.SessionHandler? = null

    var cmceExecutor: ExecutorService? = null
    var ceExecutor: ExecutorService? = null
    var mainInstance: SendbirdChatMain? = null
    var initialized: Boolean = false
    var dbSetupFinished: Boolean = false
    val appState: AppStateHolder = AppStateHolder()
    val workExecutor: ExecutorService

    init {
        // A single thread runs work tasks one at a time in submission order.
        workExecutor = Executors.newSingleThreadExecutor(NamedThreadFactory("sbc_we"))
    }

    /**
     * Failures during destroy or unregistering are swallowed; the flags and instance are always
     * reset afterwards.
     */
    fun disconnectAndReset(clearCache: CachePolicy) {
        try {
            val chatMain = getMainInstance(false)
            chatMain.destroy(clearCache)
            try {
                val context = chatMain.getContext().initParams.context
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

    /**
     * Any failure, including an uninitialized SDK, is reported as CLOSED.
     */
    fun getConnectionState(): ConnectionState {
        return try {
            getMainInstance(true).getConnectionState()
        } catch (ign: Exception) {
            ConnectionState.CLOSED
        }
    }

    fun getCurrentUser(): User? {
        return try {
            getMainInstance(true).getContext().currentUser
        } catch (ign: Exception) {
            null
        }
    }

    /**
     * Synchronized on SdkEntry, so concurrent initialize calls run one at a time.
     */
    @Synchronized
    fun initialize(initParams: InitParams, handler: CompletionCallback) {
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

    fun initializeInternal(initParams: InitParams, handler: CompletionCallback) {
        // Params override the log level only while the current level's order is above DEV.
        if (SendbirdLog.logLevel.order > LogLevel.DEV.order) {
            val level = when (initParams.logLevel) {
                LogLevel2.VERBOSE -> LogLevel.VERBOSE
                LogLevel2.DEBUG -> LogLevel.DEBUG
                LogLevel2.INFO -> LogLevel.INFO
                LogLevel2.WARN -> LogLevel.WARN
                LogLevel2.ERROR -> LogLevel.ERROR
                LogLevel2.NONE -> LogLevel.NONE
            }
            SendbirdLog.logLevel = if (level == LogLevel.INTERNAL) LogLevel.VERBOSE else level
        }

        // Let's validate params firstly and we do not have to reset if we have same params.
        SendbirdLog.info("init: $initParams")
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
            val connection = chatMain.getContext()
            run {
                val current = connection.initParams
                val sameParams = initParams.appId == current.appId &&
                        initParams.localCacheConfig == current.localCacheConfig &&
                        initParams.state == current.state
                val sameInit = sameParams && initParams.useCaching == connection.connected.get()
                if (sameInit) { SendbirdLog.debug("Same appId(${current.appId})" +
                        " & useCaching value(${current.useCaching})" +
                        " & localCacheConfig(${current.localCacheConfig}).") }
                sameInit
            }
        }

        // For the same init, settings are updated in place and executors are kept. The callback
        // runs on ceExecutor while DB setup is still pending with caching on; otherwise it is
        // dispatched at once.
        if (isSameInit) {
            SendbirdLog.debug("same init. isDatabaseSetupFinished = $dbSetupFinished")
            with (chatMain!!.getContext()) {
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
                        // Queued behind the DB setup on the same thread, then reported.
                        f_2.submitIfPresent(ce, Callable { ApiHelper.dispatchWithStackTrace(handler, ModeCallback(handler, 2)) })
                    }
                } else {
                    ApiHelper.dispatchWithStackTrace(handler, ModeCallback(handler, 2))
                }
            }
            return
        }

        // Old executors are shut down before new ones replace them. The millisecond suffix keeps
        // thread names from successive inits apart.
        cmceExecutor?.let { f_2.shutdownNow(it) }
        ceExecutor?.let { f_2.shutdownNow(it) }
        mainInstance = null
        val cmceExecutorName = "sbc_cmce_${System.currentTimeMillis()}"
        cmceExecutor = Executors.newSingleThreadExecutor(NamedThreadFactory(cmceExecutorName))
        val ceExecutorName = "sbc_ce_${System.currentTimeMillis()}"
        ceExecutor = Executors.newSingleThreadExecutor(NamedThreadFactory(ceExecutorName))

        // Starting the client feature thread (AppUtils.startThread(ClientFeature.instance)) waits in
        // SdkEntry.2.kt (left-out).

        val context : Context = initParams.context
        try {
            val application = context.applicationContext as? Application
            application?.unregisterActivityLifecycleCallbacks(appState)
        } catch (e: Exception) { }

        // App state is reset to background with the wait flag cleared before the new init task
        // runs.
        synchronized(appState.waitLock) {
            appState.foreground = false
        }
        appState.state.set(AppState.BACKGROUND)

        // The local cache preferences (sync tokens and flags) are opened before the local cache.
        // (The user and app preference stores of the SDK have no reader in the tree.)
        LocalPreferences.init(context.applicationContext)
        // dbSetupFinished is reset only when caching is requested; without caching the previous
        // value is kept.
        if (initParams.useCaching) {
            dbSetupFinished = false
        }
        synchronized(TimingTracker) { TimingTracker.timestamps.clear() }
        // The chatMain passed here is the previous instance, read before mainInstance was nulled,
        // or null on first init.
        f_2.submitIfPresent(cmceExecutor, SdkInitTask(chatMain, context, initParams, handler, 0))
        // initialized becomes true before the async init task completes, so isReady() also
        // requires dbSetupFinished.
        initialized = true
        TimingTracker.recordTimestamp("INIT_FINISHED")
    }

    /**
     * The local cache's DB setup on the init thread: the chat main opens sendbird_master.db, then
     * [handler] hears of success. A corrupt DB resets the SDK and fails the init; any other failure
     * turns the local cache off, clears the cached data and reports the error (the SDK runs on).
     */
    fun initDatabase(main: SendbirdChatMain, context: Context, handler: CompletionCallback) {
        try {
            val latch = CountDownLatch(1)
            main.openDatabase(context.applicationContext, LatchedTarget(handler, latch))
            // If the latch is not counted down within 60 seconds, init fails with 800700.
            if (!latch.await(60L, TimeUnit.SECONDS)) {
                throw SendbirdException("Db initialize took more than 60 seconds.", 800700)
            }
            dbSetupFinished = true
            ApiHelper.dispatchWithStackTrace(handler, ModeCallback(handler, 1))
        } catch (th: Throwable) {
            if (th is SQLiteDatabaseCorruptException) {
                initialized = false
                disconnectAndReset(CachePolicy.MEMORY_ONLY)
                SendbirdLog.logWarning("++ SQLiteDatabaseCorruptException occurred:\n" + Log.getStackTraceString(th))
                ApiHelper.dispatchWithStackTrace(handler, FailureDispatcher(0, th))
                return
            }
            SendbirdLog.logWarning("++ Changing to useLocalCache=false mode from exception:\n" + Log.getStackTraceString(th))
            // isReady() becomes true without a DB.
            main.getContext().setLocalCacheEnabled(false)
            clearCachedData(context, main)
            dbSetupFinished = true
            ApiHelper.dispatchWithStackTrace(handler, FailureDispatcher(1, th))
        }
    }

    /**
     * Deletes the local cache: its preferences (the changelog base timestamp is kept), the caching
     * jobs of [chatMain] (or the current instance) and the DB file. Null on success; without an
     * instance nothing is deleted.
     */
    fun clearCachedData(context: Context, chatMain: SendbirdChatMain?): SendbirdException? {
        return try {
            SendbirdChatMain.clearLocalCachePreferences(context)
            val main = chatMain ?: mainInstance ?: return null
            // Caching jobs stop and the DB closes before the file is deleted, so no open handle remains.
            main.stopLocalCachingJobs(CachePolicy.DB_ONLY)
            main.closeDatabase()
            val dbFile = context.getDatabasePath("sendbird_master.db")
            // A missing DB file counts as success.
            if (!dbFile.exists() || dbFile.delete()) null else SendbirdException("Failed to clear cached data.", 800700)
        } catch (e: Throwable) {
            SendbirdLog.debug("Exception in deleting database. ${Log.getStackTraceString(e)}")
            SendbirdException(0, e)
        }
    }

    /** The app's channel event handler registered under [identifier], if any. */
    fun getHandler(identifier: String): ChannelEventHandler? =
        if (identifier.isEmpty()) null else getMainInstance(true).channelManager().channelHandlers.lookup(identifier) as? ChannelEventHandler

    /** Unregisters the app's channel event handler [identifier]; an empty identifier is ignored. */
    fun removeHandler(identifier: String, handler: ChannelEventHandler) {
        SendbirdLog.debug("id: $identifier, handler: $handler")
        if (identifier.isEmpty()) return
        getMainInstance(true).channelManager().channelHandlers.log(false, identifier, handler)
    }

    /**
     * Unregisters the connection handler [identifier] (the app's or the SDK's own, such as the
     * channel sync's); an empty identifier is ignored.
     */
    fun removeCustomHandler(identifier: String, handler: ConnectionStateHandler) {
        SendbirdLog.debug("id: $identifier, handler: $handler")
        if (identifier.isEmpty()) return
        val chatMain = getMainInstance(true)
        chatMain.connectionHandlerBroadcaster.log(false, identifier, handler)
    }

    fun isReady() = initialized && dbSetupFinished

    fun getMainInstance(warnIfDbNotReady: Boolean): SendbirdChatMain {
        // Give a pending init a chance to create the instance.
        if (mainInstance == null && initialized) {
            try {
                // Queuing a task on the single-threaded cmceExecutor and waiting on it lets an
                // already queued init task finish first. The wait is capped at 7 seconds, and any
                // failure falls through to the null check below.
                f_2.submitIfPresent(cmceExecutor, Callable { Unit })?.get(7L, TimeUnit.SECONDS)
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
            chatMain.getContext().autoReconnect = active
        } else {
            // Background mode always leaves the context active.
            getMainInstance(true).getContext().autoReconnect = true
        }
    }
}
