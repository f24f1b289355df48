// The rest of app.sdk.SdkEntry (src/main/java/app/sdk/SdkEntry.kt): handler registry, cached-data
// clearing, message collections, channel lookup and the local database setup at init. They need
// the local cache's pieces (LocalCachePreferences & co, PendingChannelEntry, openDatabase, the
// collection ChannelManager, ChannelSyncHandler, InternalHandlerSource), not in the build yet.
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

    fun initializeInternal(initParams: InitParams, handler: CompletionHandler) {
        AppUtils.startThread(ClientFeature.instance)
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
    }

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
