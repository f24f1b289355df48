/*
 * Carries the values of a connect request's URL parameters; the secondary constructor reads all of
 * them from a ConnectionManager plus the given userId.
 */
package websocket

import com.google.gson.internal.d_2
import app.chat.main.ConnectionManager
import app.chat.main.UserAgentProduct
import app.sdk.SdkInfoParams
import strings.trimmed

data class ConnectRequestUrlParams(
    val osVersion: String,
    val sdkVersion: String,
    val appId: String,
    val appVersion: String?,
    val extensionUserAgent: String?,
    val additionalData: String?,
    val userId: String?,
    val active: Int,
    val expiringSession: Int?,
    val useLocalCache: Int?,
    val useUIKitConfig: Boolean,
    val sbSdkUserAgent: String?
) {
    constructor(
        context: ConnectionManager,
        userId: String?
    ) : this(
        osVersion = context.osVersion,
        sdkVersion = context.sdkVersion,
        appId = context.initParams.appId,
        appVersion = context.getTruncatedAppId()?.trimmed()?.takeIf { it.isNotBlank() },
        extensionUserAgent = context.buildUserAgent().trimmed(),
        additionalData = d_2.m().trimmed(),
        userId = userId,
        active = if (context.autoReconnect) 1 else 0,
        expiringSession = null,
        useLocalCache = if (context.isConnected()) 1 else null,
        useUIKitConfig = context.userAgentProducts.value.contains(UserAgentProduct.UIKit),
        sbSdkUserAgent = (context.platformInfo.value as SdkInfoParams).buildQuery().trimmed()
    )
}
