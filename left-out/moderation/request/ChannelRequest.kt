/*
 * Builds one of three REST calls from a single class, and an integer requestType chooses the
 * shape: 0 posts a user id to an open or group channel's mute endpoint, 1 creates a group channel
 * with a cover file, and 2 creates a group channel with an optional cover URL. Each constructor
 * packs its arguments into the same five untyped slots. The url, user, buildBody and isMultipart
 * members then cast those slots back according to requestType, so what a slot means changes with
 * the type. Both creation bodies build the member list the same way: the listed user ids,
 * optionally plus the current user, deduplicated, followed by each optional setting under its own
 * key.
 */
package moderation.request

import endpoint.ApiEndpoint
import app.chat.User
import app.collection.putIfNotNull
import app.gson.toJsonArray
import okhttp3.RequestBody
import json.toRequestBody
import app.params.ChannelCreateParams
import api.ApiRequest
import app.sdk.SdkEntry
import app.socket.RequestPriority
import app.text.joinUrlEncoded
import app.text.urlEncoded
import app.util.AppHelpers
import com.bumptech.glide.e_2
import com.google.crypto.tink.internal.w_2
import com.google.gson.JsonObject
import java.io.File

internal class ChannelRequest: ApiRequest {

    /**
     * Selects the call shape: 0 mute, 1 create with cover file, 2 create with cover URL. Every
     * when below branches on it, and any other value falls into the type 2 branches.
     */
    private var requestType: Int
    /**
     * Slot layout by type: request is null for 0, the ChannelCreateParams for 1 and the endpoint
     * URL for 2; content is the mute URL for 0, the cover File for 1 and the params for 2; file is
     * null for 0 and the User for 1 and 2.
     */
    private val request: Any?
    private val content: Any?
    private val file: Any?
    private var isSuper: Boolean = false
    /**
     * The user id for type 0, the endpoint URL for type 1 and the cover URL, possibly null, for
     * type 2.
     */
    private val text: String?

    private constructor(
            requestType: Int,
            request: Any?,
            content: Any?,
            file: Any?,
            isSuper: Boolean,
            text: String?) {
        this.requestType = requestType
        this.request = request
        this.content = content
        this.file = file
        this.isSuper = isSuper
        this.text = text
    }

    /**
     * Type 1 keeps the endpoint URL in text, because content is taken by the cover File.
     */
    internal constructor(params: ChannelCreateParams, coverFile: File, user: User?, includeCurrentUser: Boolean) :
            this(1, params, coverFile, user, includeCurrentUser, ApiEndpoint.GROUPCHANNELS.publicUrl())

    /**
     * Type 2 keeps the endpoint URL in request and passes coverUrl through to the cover_url key.
     */
    internal constructor(params: ChannelCreateParams, coverUrl: String?, user: User?, includeCurrentUser: Boolean) :
            this(2, ApiEndpoint.GROUPCHANNELS.publicUrl(), params, user, includeCurrentUser, coverUrl)

    /**
     * Type 0 encodes the channel URL before formatting it into the open or group mute endpoint,
     * and it attaches no User.
     */
    internal constructor(isOpenChannel: Boolean, channelUrl: String, userId: String) :
            this(0, null, if (isOpenChannel) {
                ApiEndpoint.OPENCHANNELS_CHANNELURL_MUTE.publicUrl().format(channelUrl.urlEncoded())
            } else {
                ApiEndpoint.GROUPCHANNELS_CHANNELURL_MUTE.publicUrl().format(channelUrl.urlEncoded())
            }, null, false, userId)

    /**
     * Defaults includeCurrentUser to true, so the caller is added as a member unless the
     * four-argument form is used.
     */
    internal constructor(params: ChannelCreateParams, coverUrl: String?, user: User?) :
            this(params, coverUrl, user, true)

    /**
     * Same default of true for the cover-file form.
     */
    internal constructor(params: ChannelCreateParams, coverFile: File, user: User?) :
            this(params, coverFile, user, true)

    // Query Params
    override val queryParams: Map<String, Any>
        get() {
            // Empty for every type, since everything travels in the path or the body.
            return when(requestType) {
                0 -> {
                    emptyMap()
                }
                1 -> {
                    emptyMap()
                }
                else -> emptyMap()
            }
        }

    // Body Params
    override fun buildBody(): RequestBody {
        return when(requestType) {
            0 -> {
                val bodyParams = JsonObject()
                // Only user_id carries a value in this shape, because request and file are null
                // for type 0 and their casts yield null.
                bodyParams.addProperty("user_id", text)
                AppHelpers.putValue(bodyParams, "description", request as String?)
                AppHelpers.putValue(bodyParams, "seconds", (file as Int?)?.toString())
                bodyParams.toRequestBody()
            }
            1 -> {
                val params = HashMap<String, String>()

                val params2 = request as ChannelCreateParams
                var userIds: List<String> = emptyList()
                val userIdList = e_2.S(params2.userIds, userIds) { it.userId }
                // The current user is added to the members when requested
                if (isSuper) {
                    // Example: listed ids [a, b] with current user a gives [a, b, a], and distinct
                    // turns that into [a, b]; with no current user the list stays [a, b], and with
                    // a null list it starts empty.
                    val ids = userIdList?.toMutableList() ?: ArrayList()
                    SdkEntry.currentUser()?.userId?.let { ids.add(it) }
                    userIds = ids
                } else if (userIdList != null) {
                    // When the flag is off and no list results, userIds stays empty, yet user_ids
                    // is still written below.
                    userIds = userIdList
                }
                val distinctUserIds = userIds.distinct()
                val operatorIds = e_2.S(params2.operatorUserIds, null) { it.userId }?.distinct()

                // Values are strings in this branch, and the elvis falls back to a plain comma
                // join when joinUrlEncoded gives null.
                params["user_ids"] = distinctUserIds.joinUrlEncoded() ?: distinctUserIds.joinToString(",")
                params.putIfNotNull("operator_ids", operatorIds?.joinUrlEncoded())
                params.putIfNotNull("is_super", params2.isSuper?.toString())
                params.putIfNotNull("is_broadcast", params2.isBroadcast?.toString())
                params.putIfNotNull("is_exclusive", params2.isExclusive?.toString())
                params.putIfNotNull("is_public", params2.isPublic?.toString())
                params.putIfNotNull("is_ephemeral", params2.isEphemeral?.toString())
                params.putIfNotNull("is_distinct", params2.isDistinct?.toString())
                params.putIfNotNull("is_discoverable", params2.isDiscoverable?.toString())
                params.putIfNotNull("channel_url", params2.customChannelUrl)
                params.putIfNotNull("name", params2.name)
                params.putIfNotNull("data", params2.data)
                params.putIfNotNull("custom_type", params2.customType)
                params.putIfNotNull("access_code", params2.accessCode)
                params.putIfNotNull("strict", params2.isStrict?.toString())
                params.putIfNotNull("message_survival_seconds", params2.messageSurvivalSeconds?.toString())
                // The value of this last call is what the type 1 branch returns as the body; the
                // cast relies on content holding a File, which only the type 1 constructor sets.
                w_2.R(content as File, params, "cover_file")
            }
            else -> {
                // Same member logic as type 1, but the values keep their JSON types, with
                // booleans, numbers and an array for user_ids, instead of strings.
                val bodyParams = JsonObject()

                val params2 = content as ChannelCreateParams
                var userIds: List<String> = emptyList()
                val userIdList = e_2.S(params2.userIds, userIds) { it.userId }
                // The current user is added to the members when requested
                if (isSuper) {
                    val ids = userIdList?.toMutableList() ?: ArrayList()
                    SdkEntry.currentUser()?.userId?.let { ids.add(it) }
                    userIds = ids
                } else if (userIdList != null) {
                    userIds = userIdList
                }
                val distinctUserIds = userIds.distinct()
                val operatorIds = e_2.S(params2.operatorUserIds, null) { it.userId }?.distinct()

                bodyParams.add("user_ids", distinctUserIds.toJsonArray())
                AppHelpers.putValue(bodyParams, "operator_ids", operatorIds)
                AppHelpers.putValue(bodyParams, "is_super", params2.isSuper)
                AppHelpers.putValue(bodyParams, "is_broadcast", params2.isBroadcast)
                AppHelpers.putValue(bodyParams, "is_exclusive", params2.isExclusive)
                AppHelpers.putValue(bodyParams, "is_public", params2.isPublic)
                AppHelpers.putValue(bodyParams, "is_ephemeral", params2.isEphemeral)
                AppHelpers.putValue(bodyParams, "is_distinct", params2.isDistinct)
                AppHelpers.putValue(bodyParams, "is_discoverable", params2.isDiscoverable)
                AppHelpers.putValue(bodyParams, "channel_url", params2.customChannelUrl)
                AppHelpers.putValue(bodyParams, "name", params2.name)
                // cover_url comes from text, the slot that only type 2 fills with a cover URL.
                AppHelpers.putValue(bodyParams, "cover_url", text)
                AppHelpers.putValue(bodyParams, "data", params2.data)
                AppHelpers.putValue(bodyParams, "custom_type", params2.customType)
                AppHelpers.putValue(bodyParams, "access_code", params2.accessCode)
                AppHelpers.putValue(bodyParams, "strict", params2.isStrict)
                AppHelpers.putValue(bodyParams, "message_survival_seconds", params2.messageSurvivalSeconds)
                bodyParams.toRequestBody()
            }
        }
    }

    // Path
    override val url: String
        get() {
            // Each type keeps its endpoint in a different slot, and these casts hold because
            // requestType is set only together with the matching slot layout.
            return when(requestType) {
                0 -> {
                    this.content as String
                }
                1 -> {
                    this.text as String
                }
                else -> this.request as String
            }
        }

    override val isPersistent: Boolean = true

    override val isCryptoRequired: Boolean
        get() = true

    override val requestPriority: RequestPriority
        get() = RequestPriority.DEFAULT

    override val isCacheable: Boolean = true

    override val isAuthRequired: Boolean = true

    /**
     * The User given to the create constructors; the mute call has none.
     */
    override val user: User?
        get() {
            return when(requestType) {
                0 -> null
                1 -> this.file as User?
                else -> this.file as User?
            }
        }

    /**
     * Create calls are always multipart; type 0 reads the flag its constructor set to false.
     */
    override val isMultipart: Boolean
        get() {
            return when(requestType) {
                0 -> this.isSuper
                else -> true
            }
        }
}
