package app.core.scope

import com.appsflyer.AppsFlyerLib

/** Detaches the signed-out user from attribution (AppsFlyer's customer user id). */
class AppsflyerLogoutHandler(private val appsFlyer: AppsFlyerLib = AppsFlyerLib.getInstance()) {
    fun handleUserLoggedOut() {
        appsFlyer.setCustomerUserId(null)
    }
}
