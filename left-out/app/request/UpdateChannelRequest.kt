/*
 * Sends channel settings as a JSON body to the same group-channel endpoint that
 * CreateChannelWithCoverRequest uses. Here the cover is a URL string instead of a file, and each
 * setting goes to AppHelpers.putValue with its own Kotlin type instead of first becoming a string.
 * The URL is set once at construction from the encoded channel URL.
 */
package app.request

import api.PushSource
import app.chat.User
import endpoint.ApiEndpoint
import okhttp3.RequestBody
import app.resume.steps.StringUtils
import app.socket.RequestPriority
import app.text.ChannelChecker
import app.util.AppHelpers
import com.google.gson.JsonObject

internal class UpdateChannelRequest(
    channelUrl: String,
    private val isPublic: Boolean?,
    private val isDistinct: Boolean?,
    private val isDiscoverable: Boolean?,
    private val name: String?,
    private val coverUrl: String?,
    private val data: String?,
    private val customType: String?,
    private val accessCode: String?,
    private val messageSurvivalSeconds: Int?,
    private val operatorIds: List<String>?
) : PushSource {

    private val url: String

    init {
        url = ApiEndpoint.GROUPCHANNELS_CHANNELURL.publicUrl().format(StringUtils.encode(channelUrl))
    }

    override fun body(): RequestBody? {
        val jsonObject = JsonObject()
        // Booleans and messageSurvivalSeconds reach putValue as Boolean and Int; for example, 3600
        // is passed as a number, not as the string "3600" that the cover request builds.
        AppHelpers.putValue(jsonObject, "is_public", isPublic)
        AppHelpers.putValue(jsonObject, "is_distinct", isDistinct)
        AppHelpers.putValue(jsonObject, "is_discoverable", isDiscoverable)
        AppHelpers.putValue(jsonObject, "name", name)
        // coverUrl takes the place of the uploaded file in the cover request, so this body has no
        // file part.
        AppHelpers.putValue(jsonObject, "cover_url", coverUrl)
        AppHelpers.putValue(jsonObject, "data", data)
        AppHelpers.putValue(jsonObject, "custom_type", customType)
        AppHelpers.putValue(jsonObject, "access_code", accessCode)
        AppHelpers.putValue(jsonObject, "message_survival_seconds", messageSurvivalSeconds)
        // The list is upcast to Any? before the call, so overload resolution treats it as Any?
        // rather than as a List.
        AppHelpers.putValue(jsonObject, "operator_ids", operatorIds as Any?)
        return ChannelChecker.toRequestBody(jsonObject)
    }

    override fun url(): String {
        return url
    }

    override fun user(): User? {
        return null
    }

    override fun requiresAuth(): Boolean {
        return true
    }

    override fun isRetryable(): Boolean {
        return true
    }

    override fun isIdempotent(): Boolean {
        return true
    }

    override fun headers(): Map<String, String> {
        return emptyMap()
    }

    override fun isMultipart(): Boolean {
        return false
    }

    override fun isJsonBody(): Boolean {
        return true
    }

    /**
     * Priority is always DEFAULT, while the cover request uses LONG.
     */
    override fun priority(): RequestPriority {
        return RequestPriority.DEFAULT
    }
}
