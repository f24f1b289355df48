package app.auth2

import api.ApiRequest
import app.channel.ChannelType
import app.chat.User2
import app.resume.steps.StringUtils
import com.sendbird.android.shadow.com.google.gson.JsonArray
import com.sendbird.android.shadow.com.google.gson.JsonObject
import endpoint.ApiEndpoint
import json.toRequestBody
import okhttp3.RequestBody

/**
 * The REST request of a new session key for [currentUser] (POST users/{id}/session_key), with the
 * user's access token when there is one and the services the current key serves. It needs no
 * session key: it is sent when the key has expired. Written from its caller (SessionTokenUpdater).
 */
internal class SessionAuth(
    private val appId: String,
    private val authToken: String?,
    private val extraDeviceTypes: List<ChannelType>,
    private val isExpiringSession: Boolean,
    override val currentUser: User2,
) : ApiRequest {
    override val url: String = ApiEndpoint.USERS_USERID_SESSION_KEY.publicUrl().format(StringUtils.encode(currentUser.userId))

    override val isSessionKeyRequired: Boolean get() = false

    override val requestBody: RequestBody
        get() = JsonObject().apply {
            addProperty("app_id", appId)
            if (!authToken.isNullOrEmpty()) addProperty("token", authToken)
            addProperty("expiring_session", isExpiringSession)
            add("services", JsonArray().also { arr -> extraDeviceTypes.forEach { arr.add(it.value) } })
        }.toRequestBody()
}
