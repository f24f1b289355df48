package app.account

import api.AuthApi
import app.analytics.AnalyticsTracker
import app.chat.ChatManager
import app.core.scope.AppsflyerLogoutHandler
import app.data.DatabaseDriverHolder
import app.diagnostics.DataDogInitializer
import app.logging.Log
import payment.PaymentLogoutHandler
import subscription.boost.DataStoresCleaner

internal class DefaultLogout(
    private val userAuthApi: AuthApi,
    private val database: DatabaseDriverHolder,
    private val dataStoresCleaner: DataStoresCleaner,
    private val chatManager: ChatManager,
    private val appsflyerLogoutHandler: AppsflyerLogoutHandler,
    private val paymentLogoutHandler: PaymentLogoutHandler,
    private val analyticsTracker: AnalyticsTracker,
    private val dataDogInitializer: DataDogInitializer
) : Logout {

    override suspend fun performLogout() {
        // Each step is isolated so that one failing integration does not abort the local cleanup.
        try {
            chatManager.handleLogout()
        } catch (e: Exception) {
            Log.error(message = "Failed to logout from chat", throwable = e)
        }
        try {
            appsflyerLogoutHandler.handleUserLoggedOut()
        } catch (e: Exception) {
            Log.error(message = "Failed to logout from appsflyer", throwable = e)
        }
        try {
            paymentLogoutHandler.handleLogout()
        } catch (e: Exception) {
            Log.error(message = "Failed to logout from payment", throwable = e)
        }
        try {
            analyticsTracker.flushEvents()
        } catch (e: Exception) {
            Log.error(message = "Failed to logout from analytics", throwable = e)
        }
        try {
            dataDogInitializer.handleLogout()
        } catch (e: Exception) {
            Log.error(message = "Failed to logout from datadog", throwable = e)
        }
        // Local data is cleared last and outside any try block. If clearing the database throws,
        // the data stores are not cleared and the exception reaches the caller.
        database.clearDatabase()
        dataStoresCleaner.clearAll()
    }

    override suspend fun requestLogout() {
        // A failed server logout is only logged, so local cleanup in performLogout still runs, for
        // example when offline.
        try {
            userAuthApi.logout()
        } catch (e: Exception) {
            Log.error(message = "Failed to logout", throwable = e)
        }
        performLogout()
    }
}
