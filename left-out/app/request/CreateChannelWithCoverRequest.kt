/*
 * Sends channel settings together with a cover file to the group-channel endpoint for one channel
 * URL. The constructor fixes the URL and priority once. body() turns each setting that is not null
 * into a string in a map, then passes that map and the cover file to w_2.R. The other overrides
 * return fixed values that tell the sender how to handle the request.
 */
package app.request

import api.PushSource
import app.chat.User
import app.compose.util.putIfNotNull
import endpoint.ApiEndpoint
import okhttp3.RequestBody
import app.resume.steps.StringUtils
import app.socket.RequestPriority
import com.google.crypto.tink.internal.w_2
import java.io.File

internal class CreateChannelWithCoverRequest(
    channelUrl: String,
    private val isPublic: Boolean?,
    private val isDistinct: Boolean?,
    private val isDiscoverable: Boolean?,
    private val name: String?,
    private val coverFile: File,
    private val data: String?,
    private val customType: String?,
    private val accessCode: String?,
    private val messageSurvivalSeconds: Int?,
    private val operatorIds: List<String?>?
) : PushSource {
    private val url: String
    private val priority: RequestPriority

    init {
        // channelUrl goes through StringUtils.encode, and String.format puts the result into the
        // endpoint template; the URL does not change after construction.
        url = ApiEndpoint.GROUPCHANNELS_CHANNELURL.publicUrl().format(StringUtils.encode(channelUrl))
        // Priority is fixed at LONG here, while the other requests in this package return DEFAULT.
        priority = RequestPriority.LONG
    }

    override fun body(): RequestBody? {
        // The map holds only strings, so typed settings are converted with toString first; for
        // example, isPublic true becomes "true" and messageSurvivalSeconds 3600 becomes "3600",
        // while a null setting gives null to putIfNotNull.
        val hashMap = HashMap<String, String?>()
        var key: String = "is_public"
        val bool = isPublic
        putIfNotNull(hashMap, key, bool?.toString())
        key = "is_distinct"
        val bool2 = isDistinct
        putIfNotNull(hashMap, key, bool2?.toString())
        key = "is_discoverable"
        val bool3 = isDiscoverable
        putIfNotNull(hashMap, key, bool3?.toString())
        putIfNotNull(hashMap, "name", name)
        putIfNotNull(hashMap, "data", data)
        putIfNotNull(hashMap, "custom_type", customType)
        putIfNotNull(hashMap, "access_code", accessCode)
        key = "message_survival_seconds"
        val num = messageSurvivalSeconds
        putIfNotNull(hashMap, key, num?.toString())
        key = "operator_ids"
        val list = operatorIds
        // StringUtils.join turns the operator list into one string value; a null list passes null
        // on instead.
        putIfNotNull(hashMap, key, if (list != null) StringUtils.join(list) else null)
        // The settings map and the cover file are passed to w_2.R with the part name "cover_file",
        // and its result is the request body.
        return w_2.R(coverFile, hashMap, "cover_file")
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

    override fun priority(): RequestPriority {
        return priority
    }
}
