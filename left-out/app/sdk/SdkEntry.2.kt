// The rest of app.sdk.SdkEntry (src/main/java/app/sdk/SdkEntry.kt). In the build now: the local
// database setup at init (initDatabase), clearCachedData, getHandler/removeHandler (on the channel
// manager's handler registry), the local cache preferences' init and removeCustomHandler (a
// connection handler's removal; its handler type, the merged ChannelSyncHandler, is the build's
// ConnectionStateHandler); createMessageCollection is app/collection/MessageCollection.create;
// getChannel (a handler lookup by id cast to the absent app.chat.handler.BaseChannel, the channel
// handler) is getHandler. Still here: getEventSource (InternalHandlerSource and the context's
// eventSource are not in the tree, and nothing calls it), the client feature thread
// (AppUtils.startThread(ClientFeature.instance): neither is in the tree; only this line names
// them) and the user and app local cache preference stores (UserLocalCachePreferences,
// AppLocalCachePreferences: nothing in the tree reads them).
package app.sdk

import android.app.Application
import android.content.Context
import android.util.Log
import app.appprefs.AppLocalCachePreferences
import app.cacheprefs.LocalCachePreferences
import app.chat.User
import app.chat.handler.ChannelEventAdapter
import app.chat.handler.ChannelEventHandler
import app.chat.handler.CompletionHandler
import app.chat.handler.ConnectionHandler
import app.chat.handler.GroupChannelEventHandler
import app.chat.main.AppState
import app.chat.main.ManagerFunctionInvoker
import app.chat.main.SendbirdChatMain
import app.collection.ChannelManager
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
import app.sdk.util.NamedThreadFactory
import app.sdk.util.TimingTracker
import app.sdk.AppStateHolder
import app.tasks.PreferencesInitTask
import app.tasks2.TaskCallable
import app.util.AppUtils
import app.util.UserLocalCachePreferences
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
    fun getEventSource(): InternalHandlerSource? {
        return getMainInstance(true).context.eventSource
    }

    fun initializeInternal(initParams: InitParams, handler: CompletionHandler) {
        AppUtils.startThread(ClientFeature.instance)
        // (The local cache preferences, LocalCachePreferences, are LocalPreferences.init in the build.)
        val ulcpContext = context.applicationContext
        synchronized(UserLocalCachePreferences) {
            if (UserLocalCachePreferences.preferences == null) {
                f_2.startThread("ulcp_init", PreferencesInitTask(15, UserLocalCachePreferences, ulcpContext))
            }
        }
        val alcpContext = context.applicationContext
        synchronized(AppLocalCachePreferences) {
            if (AppLocalCachePreferences.preferences == null) {
                f_2.startThread("alcp_init", PreferencesInitTask(13, AppLocalCachePreferences, alcpContext))
            }
        }
    }
}
