/*
 * Reports delivery of a push notification to the PUSH_DELIVERY endpoint. The URL is computed once
 * when the object is built. body() always sends the tracking ID and device token and adds the
 * optional fields through AppHelpers. headers() carries the session key separately from the body.
 * It is the only request in these files that reports itself as not idempotent.
 */
package app.request

import api.ApiRequest
import app.chat.User
import endpoint.ApiEndpoint
import okhttp3.RequestBody
import app.push.EventType
import app.socket.RequestPriority
import app.text.ChannelChecker
import app.util.AppHelpers
import com.google.gson.JsonObject

internal class PushDeliveryRequest(
    private val pushToken: String,
    private val pushTrackingId: String,
    private val sessionKey: String?,
    private val channelKey: String?,
    private val templateKey: String?,
    private val eventType: EventType?,
    private val messageId: Long?,
    private val deadline: Long?,
    private val allowedPushNotification: Boolean?
) : ApiRequest {

    /**
     * url(true) is evaluated once at construction, so every call to url() returns the same string.
     */
    private val url = ApiEndpoint.PUSH_DELIVERY.url(true)

    override fun body(): RequestBody? {
        val jsonObject = JsonObject()
        // These two keys are non-nullable constructor values and are added directly with
        // addProperty.
        jsonObject.addProperty("push_tracking_id", pushTrackingId)
        jsonObject.addProperty("device_token", pushToken)
        // Numeric, boolean and event-type fields go through putValue, while the two key strings
        // use putStringIfNotNull; the event type is sent as eventType.getValue(), or null when
        // eventType is null.
        AppHelpers.putValue(jsonObject, "message_id", messageId)
        AppHelpers.putStringIfNotNull(jsonObject, "channel_key", channelKey)
        AppHelpers.putStringIfNotNull(jsonObject, "template_key", templateKey)
        AppHelpers.putValue(jsonObject, "notification_event_deadline", deadline)
        AppHelpers.putValue(jsonObject, "event_type", eventType?.getValue())
        AppHelpers.putValue(jsonObject, "allowed_push_notification", allowedPushNotification)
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
        return false
    }

    override fun headers(): Map<String, String> {
        // A null or empty sessionKey gives no headers; a key "abc" gives exactly one header,
        // Session-Key: abc.
        val sessionKey = sessionKey
        return if (sessionKey.isNullOrEmpty()) {
            emptyMap()
        } else mapOf("Session-Key" to sessionKey)
    }

    override fun isMultipart(): Boolean {
        return false
    }

    override fun isJsonBody(): Boolean {
        return true
    }

    override fun priority(): RequestPriority {
        return RequestPriority.DEFAULT
    }
}
