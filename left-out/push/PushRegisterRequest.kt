/*
 * Builds a JSON request that registers a push token for a user, with auth and a session required.
 * The constructor fixes the endpoint URL and the retry flag. toRequestBody builds the JSON
 * payload, and the other overrides return fixed settings to the ApiRequest caller.
 */
package push

import api.ApiRequest
import com.sendbird.android.internal.user.PushDeviceInfo
import com.google.gson.JsonObject
import endpoint.ApiEndpoint
import json.JsonExtensions
import maps.MapUtils
import okhttp3.RequestBody
import push.model.PushProvider
import app.socket.RequestPriority
import app.chat.User
import app.resume.steps.StringUtils

/**
 * Request that registers the device's push token for the user.
 */
internal class PushRegisterRequest(
    private val body: PushProvider,
    private val token: String,
    private val unique: Boolean,
    private val alwaysPush: Boolean,
    private val pushDeviceInfo: PushDeviceInfo,
    skipRetry: Boolean,
    private val user: User?
) : ApiRequest {

    /**
     * The endpoint template is filled with the URL-encoded user id first and then the provider's
     * value. skipRetry is also passed to url() when the template is chosen.
     */
    private val url: String =
        ApiEndpoint.USERS_USERID_PUSH_REGISTER.url(skipRetry).format(StringUtils.urlEncode(user?.userId), body.value)
    /**
     * Computed once from skipRetry at construction, so canRetry returns the same value for the
     * life of this instance.
     */
    private val retryable: Boolean = !skipRetry

    override fun toRequestBody(): RequestBody {
        val json = JsonObject()
        // Field name depends on the push provider
        json.addProperty(
            when (body) {
                // This when has no else branch, so it must cover every PushProvider value. GCM,
                // APNS and APNS_VOIP share one key, and HMS uses its own.
                PushProvider.GCM, PushProvider.APNS, PushProvider.APNS_VOIP -> "gcm_reg_token"
                PushProvider.HMS -> "huawei_device_token"
            },
            token
        )
        json.addProperty("is_unique", unique)
        json.addProperty("always_push", alwaysPush)
        json.addProperty("system_push_enabled", true)
        json.addProperty("device_manufacturer", pushDeviceInfo.manufacturer)
        json.addProperty("device_os", pushDeviceInfo.osVersion)
        return JsonExtensions.toRequestBody(json)
    }

    override fun endpointUrl(): String = url
    override fun sessionUser(): User? = user
    override fun canRetry(): Boolean = retryable
    override fun requiresAuth(): Boolean = true
    override fun requiresSession(): Boolean = true
    override fun headers(): Map<String, String> = MapUtils.emptyMap()
    override fun isJsonBody(): Boolean = true
    override fun isSecure(): Boolean = true
    override fun priority(): RequestPriority = RequestPriority.DEFAULT
}
