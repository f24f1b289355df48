package moderation.request

import endpoint.ApiEndpoint
import app.chat.User2 as User
import okhttp3.RequestBody
import app.request.QueryRequest
import app.socket2.RequestPriority
import app.text.urlEncoded

/**
 * type only steers which URL the constructor builds. Every when below gives the same value in each
 * branch.
 */
internal class UserActionRequest: QueryRequest {

    private val type: Int
    override val url: String

    private constructor(type: Int, url: String) {
        this.type = type
        this.url = url
    }

    /**
     * Type 2 addresses the open channel itself, with no user in the path.
     */
    internal constructor(channelUrl: String) :
            this(2, ApiEndpoint.OPENCHANNELS_CHANNELURL.publicUrl().format(channelUrl.urlEncoded()))

    internal constructor(channelUrl: String, reqType: Int, userId: String, isOpenChannel: Boolean) :
            this(reqType, if (reqType != 1) {
                if (isOpenChannel) {
                    ApiEndpoint.OPENCHANNELS_CHANNELURL_BAN_USERID.publicUrl().format(
                            channelUrl.urlEncoded(), userId.urlEncoded())
                } else {
                    ApiEndpoint.GROUPCHANNELS_CHANNELURL_BAN_USERID.publicUrl().format(
                            channelUrl.urlEncoded(), userId.urlEncoded())
                }
            } else {
                if (isOpenChannel) {
                    ApiEndpoint.OPENCHANNELS_CHANNELURL_MUTE_USERID.publicUrl().format(
                            channelUrl.urlEncoded(), userId.urlEncoded())
                } else {
                    ApiEndpoint.GROUPCHANNELS_CHANNELURL_MUTE_USERID.publicUrl().format(
                            channelUrl.urlEncoded(), userId.urlEncoded())
                }
            }
            )

    override val user: User? = null

    // Query Params
    override val queryParams: Map<String, Any>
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
    override fun buildBody(): RequestBody? {
        // No type sends a body. The channel and user travel only in the path.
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
    override val bodyParams: Map<String, Any>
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

    override val isPersistent: Boolean = true

    override val isCryptoRequired: Boolean = true

    override val isMultipart: Boolean = false

    override val isAuthRequired: Boolean = true

    override val requestPriority: RequestPriority
        get() {
            return when(type) {
                0 -> RequestPriority.DEFAULT
                1 -> RequestPriority.DEFAULT
                else -> RequestPriority.DEFAULT
            }
        }

    override val isCacheable: Boolean = true

    override fun getParams(): Map<String?, Any?>? = null
}
