package login

import api.ApiRequest
import app.channel.ChannelType
import app.resume.steps.StringUtils
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import endpoint.ApiEndpoint
import json.toRequestBody
import okhttp3.RequestBody

/**
 * The REST login (POST users/{id}/login): a session key for [userId] on its access token, for the
 * [channelTypes] services, without opening the WebSocket. Its answer is the login's (LoginInfo).
 * Written from its caller (SendbirdChatMain.requestLogin); [requestInfo] is the SDK's request
 * details, whose helper (an obfuscated d_2.m) is not in the tree, so callers pass null.
 */
internal class LoginRequest(
    private val userId: String,
    private val appId: String,
    private val accessToken: String?,
    private val noAccessToken: Boolean,
    private val channelTypes: List<ChannelType>,
    private val useLocalCaching: Boolean,
    private val requestInfo: Map<String, Any?>?,
) : ApiRequest {
    override val url: String = ApiEndpoint.USERS_USERID_LOGIN.publicUrl().format(StringUtils.encode(userId))

    override val isSessionKeyRequired: Boolean get() = false

    override val requestBody: RequestBody
        get() = JsonObject().apply {
            addProperty("app_id", appId)
            if (!noAccessToken) addProperty("token", accessToken)
            add("services", JsonArray().also { arr -> channelTypes.forEach { arr.add(it.value) } })
            addProperty("use_local_cache", useLocalCaching)
            requestInfo?.forEach { (k, v) -> addProperty(k, v?.toString()) }
        }.toRequestBody()
}
