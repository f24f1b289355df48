/*
 * Builds a request whose whole effect lies in a URL fixed at construction and that carries no
 * body. One constructor targets an open channel by URL alone. The other formats the ban or mute
 * endpoint for a channel and user, open or group, with both ids encoded. All other members are
 * constants or per-type branches that agree, so after construction the object's only state is url
 * and type.
 */
package moderation.request

import endpoint.ApiEndpoint
import app.chat.User
import okhttp3.RequestBody
import api.DeleteRequest
import app.socket.RequestPriority
import app.resume.steps.StringUtils

/**
 * type only steers which URL the constructor builds. Every when below gives the same value in each
 * branch. A DELETE (the build's DeleteRequest; the old interface was QueryRequest): a user's ban
 * (0) or mute (1) lifted, or the open channel itself deleted (2).
 */
internal class UserActionRequest: DeleteRequest {

    /**
     * Set once by the private constructor: 2 for channel deletion, otherwise the reqType passed
     * in, stored unchecked.
     */
    private val type: Int
    override val url: String

    /**
     * Both public constructors funnel here with a fully formatted URL, so nothing is computed
     * later.
     */
    private constructor(type: Int, url: String) {
        this.type = type
        this.url = url
    }

    internal constructor(channelUrl: String) :
            this(2, ApiEndpoint.OPENCHANNELS_CHANNELURL.publicUrl().format(StringUtils.encode(channelUrl)))

    /**
     * reqType 1 picks the mute path and any other value picks the ban path. Example: reqType 0,
     * isOpenChannel true, channel c and user u give the open-channel ban-user endpoint formatted
     * with encoded c, then encoded u. The stored type is whatever was passed, so reqType 2 here
     * yields a ban URL with type 2.
     */
    internal constructor(channelUrl: String, reqType: Int, userId: String, isOpenChannel: Boolean) :
            this(reqType, if (reqType != 1) {
                if (isOpenChannel) {
                    ApiEndpoint.OPENCHANNELS_CHANNELURL_BAN_USERID.publicUrl().format(
                            StringUtils.encode(channelUrl), StringUtils.encode(userId))
                } else {
                    ApiEndpoint.GROUPCHANNELS_CHANNELURL_BAN_USERID.publicUrl().format(
                            StringUtils.encode(channelUrl), StringUtils.encode(userId))
                }
            } else {
                if (isOpenChannel) {
                    ApiEndpoint.OPENCHANNELS_CHANNELURL_MUTE_USERID.publicUrl().format(
                            StringUtils.encode(channelUrl), StringUtils.encode(userId))
                } else {
                    ApiEndpoint.GROUPCHANNELS_CHANNELURL_MUTE_USERID.publicUrl().format(
                            StringUtils.encode(channelUrl), StringUtils.encode(userId))
                }
            }
            )

    /**
     * No User is attached to any of these calls.
     */
    val user: User? = null

    // Query Params
    val queryParams: Map<String, Any>
        get() {
            return when(type) {
                0 -> {
                    emptyMap()
                }
                1 -> {
                    emptyMap()
                }
                else -> emptyMap()
            }
        }

    // Body
    override val requestBody: RequestBody? get() = buildBody()

    /**
     * Returns null for every type, so requestBody is null as well.
     */
    fun buildBody(): RequestBody? {
        when(type) {
            0 -> {
                return null
            }
            1 -> {
                return null
            }
            else -> return null
        }
    }

    // Body Params
    val bodyParams: Map<String, Any>
        get() {
            return when(type) {
                0 -> {
                    emptyMap()
                }
                1 -> {
                    emptyMap()
                }
                else -> emptyMap()
            }
        }

    val isPersistent: Boolean = true

    val isCryptoRequired: Boolean = true

    val isMultipart: Boolean = false

    val isAuthRequired: Boolean = true

    /**
     * DEFAULT whatever the type.
     */
    override val okHttpType: RequestPriority
        get() {
            return when(type) {
                0 -> RequestPriority.DEFAULT
                1 -> RequestPriority.DEFAULT
                else -> RequestPriority.DEFAULT
            }
        }

    val isCacheable: Boolean = true

    // No query: the channel and user travel in the path (the interface's params stay null).
}
