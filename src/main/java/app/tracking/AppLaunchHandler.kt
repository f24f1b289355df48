/*
 * Handles deep links at app launch. The URL has its scheme stripped and is resolved by the
 * DeepLinkProvider. Only links that resolve to an InvitePartnerDeepLink are emitted to the
 * settings state holder, on an IO coroutine.
 */
package app.tracking

import android.content.Context
import app.settings.AppStateDelegate
import app.settings.SettingsStateHolder
import com.appsflyer.AppsFlyerLib
import app.deeplink.DeepLinkProvider
import deeplinks.InvitePartnerDeepLink
import ui.user.UserSessionScope
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.common.ComposeHelpers
import app.core.scope.AppLaunchListener

internal class AppLaunchHandler(
    private val context: Context,
    private val userInitializerDelegate: UserSessionScope,
    private val deepLinkProvider: DeepLinkProvider,
    private val appStateDelegate: AppStateDelegate,
    private val appsflyer: AppsFlyerLib
) : AppLaunchListener,
    CoroutineScope {

    /**
     * Each read creates a fresh Job on the IO dispatcher. So every launch runs under its own new
     * parent Job.
     */
    override val coroutineContext: CoroutineContext
        get() = Job() + Dispatchers.IO

    fun handleDeepLink(url: String?) {
        val deepLink = ComposeHelpers.stripScheme(url)
        if (deepLinkProvider.resolve(deepLink) is InvitePartnerDeepLink) {
            // The cast requires appStateDelegate to be a SettingsStateHolder at runtime, or a
            // ClassCastException is thrown.
            launch { (appStateDelegate as SettingsStateHolder).emitDeepLink(deepLink) }
        }
    }
}
