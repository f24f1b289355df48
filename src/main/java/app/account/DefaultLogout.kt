/*
 * Ends a user session. requestLogout first asks the server to log out, logging and swallowing any
 * failure, and then always runs performLogout. performLogout shuts down chat, attribution,
 * payment, analytics and monitoring integrations in order, each in its own try/catch, and then
 * wipes the user database and the data stores.
 */
package app.account

import api.AuthService
import app.analytics.AnalyticsTracker
import app.core.scope.AppsflyerLogoutHandler
import app.dao.UserDao
import app.logging.DataDogInitializer
import co.touchlab.kermit.Logger
import payment.PaymentLogoutHandler
import subscription.boost.DataStoresCleaner

internal class DefaultLogout(
    private val userAuthApi: AuthService,
    private val database: UserDao,
    private val dataStoresCleaner: DataStoresCleaner,
    private val appsflyerLogoutHandler: AppsflyerLogoutHandler,
    private val paymentLogoutHandler: PaymentLogoutHandler,
    private val analyticsTracker: AnalyticsTracker,
    private val dataDogInitializer: DataDogInitializer
) : Logout {

    override suspend fun performLogout() {
        // Each step is isolated so that one failing integration does not abort the local cleanup.
        // The chat step (ChatManager.handleLogout): disconnect; the chat token goes with the data
        // stores (ChatStore) below.
        try {
            app.chat.ChatService.logout()
        } catch (e: Exception) {
            Logger.e("Failed to logout from chat", e)
        }
        try {
            appsflyerLogoutHandler.handleUserLoggedOut()
        } catch (e: Exception) {
            Logger.e("Failed to logout from appsflyer", e)
        }
        try {
            paymentLogoutHandler.handleLogout()
        } catch (e: Exception) {
            Logger.e("Failed to logout from payment", e)
        }
        try {
            // Queued analytics events are flushed here, before the local data is wiped below.
            analyticsTracker.flushEvents()
        } catch (e: Exception) {
            Logger.e("Failed to logout from analytics", e)
        }
        try {
            dataDogInitializer.handleLogout()
        } catch (e: Exception) {
            Logger.e("Failed to logout from datadog", e)
        }
        // These two calls run last and have no catch, so an exception here reaches the caller, but
        // only after every integration step has run.
        database.clear()
        dataStoresCleaner.clearAll()
    }

    override suspend fun requestLogout() {
        try {
            userAuthApi.logout()
        } catch (e: Exception) {
            Logger.e("Failed to logout", e)
        }
        // Runs even when the server call failed, so local data is still cleared, for example when
        // offline.
        performLogout()
    }
}
