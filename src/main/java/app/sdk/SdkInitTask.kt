package app.sdk

import android.app.Application
import android.content.Context
import app.chat.handler.CompletionCallback
import app.chat.main.SendbirdChatMain
import app.handlers.CachePolicy
import app.sdk.util.ApiHelper
import params.InitParams
import sendbird.log.SendbirdLog
import java.util.concurrent.Callable

/**
 * SendbirdChat.init's work on the init thread: the previous chat main (if any) is torn down, the
 * new one is built by the params' component factory and becomes SdkEntry's instance, the app-state
 * tracker is registered, and [handler] is told; with caching asked for, after the local cache's DB
 * is set up (SdkEntry.initDatabase).
 */
internal class SdkInitTask(
    private val previous: SendbirdChatMain?,
    private val context: Context,
    private val initParams: InitParams,
    private val handler: CompletionCallback,
    private val kind: Int,
) : Callable<Unit> {
    override fun call() {
        previous?.let {
            SendbirdLog.debug("destroying the previous chat main")
            try {
                it.destroy(CachePolicy.NONE)
            } catch (e: Exception) {
                SendbirdLog.debugException(e)
            }
        }
        // An init from the foreground starts in the foreground state (the component factory reads it).
        if (initParams.isForeground) SdkEntry.appState.reset()
        val main = initParams.state.createMainComponent(initParams, SdkEntry.appState)
        SdkEntry.mainInstance = main
        (context.applicationContext as? Application)?.registerActivityLifecycleCallbacks(SdkEntry.appState)
        if (initParams.useCaching) {
            SdkEntry.initDatabase(main, context, handler)
            return
        }
        SdkEntry.dbSetupFinished = true
        ApiHelper.dispatchWithStackTrace(handler, ModeCallback(handler, 1))
    }
}
