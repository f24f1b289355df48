/*
 * Builds one of three requests, chosen by constructor: a rating for a message feedback, a push
 * token update for a device, or a channel push trigger preference. Each constructor fills the
 * fields of its own kind, leaves the others null, and fixes the URL at once. Later methods tell
 * the kinds apart by which field is non-null, checking feedbackRating first, then
 * pushTriggerOption, and otherwise the device info. So getUser, toJson and isEnabled all depend on
 * exactly one constructor having set its field.
 */
package app.sendbird.request

import api.PushSource
import com.sendbird.android.internal.user.PushData
import com.sendbird.android.internal.user.PushDeviceInfo
import com.google.gson.JsonObject
import json.toRequestBody
import encoding.encodedUrl
import endpoint.ApiEndpoint
import okhttp3.RequestBody
import jsonutil.putValue
import messages.FeedbackRating
import app.socket.RequestPriority
import app.channel.PushTriggerOption
import app.chat.User

/**
 * Message feedback, push token update and channel push preference requests.
 */
class PushRequest : PushSource {

    // Set only for message feedback.
    private val feedbackRating: FeedbackRating?
    private val comment: String?

    // Set only for the channel push preference.
    private val pushTriggerOption: PushTriggerOption?

    // Set only for the push token update.
    private val pushDeviceInfo: PushDeviceInfo?

    private val user: User?
    private val url: String

    // Message feedback constructor.
    constructor(
        channelUrl: String,
        messageId: Long,
        feedbackId: Long,
        feedbackRating: FeedbackRating,
        comment: String?,
    ) {
        this.feedbackRating = feedbackRating
        this.comment = comment
        this.pushTriggerOption = null
        this.pushDeviceInfo = null
        this.user = null
        this.url = ApiEndpoint.GROUPCHANNELS_CHANNELURL_MESSAGES_MESSAGEID_FEEDBACKS_FEEDBACKID.publicUrl()
            .format(channelUrl.encodedUrl(), messageId, feedbackId)
    }

    // Push token update constructor.
    constructor(
        pushData: PushData,
        pushDeviceInfo: PushDeviceInfo,
        user: User?,
    ) {
        this.feedbackRating = null
        this.comment = null
        this.pushTriggerOption = null
        this.pushDeviceInfo = pushDeviceInfo
        this.user = user
        // The user is assigned just above because this URL reads the user ID back through getUser,
        // which returns the stored user whenever feedbackRating is null.
        this.url = ApiEndpoint.USERS_USERID_PUSH_UPDATE.publicUrl()
            .format(getUser()?.userId.encodedUrl(), pushData.tokenType, pushData.token.encodedUrl())
    }

    // Push preference constructor.
    constructor(
        channelUrl: String,
        pushTriggerOption: PushTriggerOption,
        user: User?,
    ) {
        this.feedbackRating = null
        this.comment = null
        this.pushTriggerOption = pushTriggerOption
        this.pushDeviceInfo = null
        this.user = user
        // As in the token update, getUser here returns the user stored just above, since
        // feedbackRating is null.
        this.url = ApiEndpoint.USERS_USERID_PUSHPREFERENCE_CHANNELURL.publicUrl()
            .format(getUser()?.userId.encodedUrl(), channelUrl.encodedUrl())
    }

    override fun getUrl(): String {
        return url
    }

    /**
     * Feedback requests report no user even though their user field is already null; the other two
     * kinds report the stored user.
     */
    override fun getUser(): User? {
        return when {
            feedbackRating != null -> null
            else -> user
        }
    }

    override fun toJson(): RequestBody {
        // The branch order matches the constructors: only feedback sets feedbackRating, only the
        // preference sets pushTriggerOption, and only the token update reaches the else branch,
        // where it has set a non-null pushDeviceInfo.
        return when {
            feedbackRating != null -> JsonObject().apply {
                addProperty("rating", feedbackRating.ratingValue())
                putValue("comment", comment)
            }.toRequestBody()
            pushTriggerOption != null -> JsonObject().apply {
                addProperty("push_trigger_option", pushTriggerOption.value)
            }.toRequestBody()
            else -> JsonObject().apply {
                addProperty("device_manufacturer", pushDeviceInfo!!.manufacturer)
                addProperty("device_os", pushDeviceInfo.osVersion)
            }.toRequestBody()
        }
    }

    override fun getHeaders(): Map<String, Any> {
        return emptyMap()
    }

    override fun isEnabled(): Boolean {
        // Only the feedback kind reports disabled; token update and push preference requests
        // report enabled.
        return when {
            feedbackRating != null -> false
            else -> true
        }
    }

    override fun isCacheable(): Boolean {
        return true
    }

    override fun isRetryable(): Boolean {
        return true
    }

    override fun isSendable(): Boolean {
        return true
    }

    override fun isSecure(): Boolean {
        return true
    }

    override val okApiType: RequestPriority
        get() = RequestPriority.DEFAULT
}
