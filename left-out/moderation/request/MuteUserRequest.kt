package moderation.request

import endpoint.ApiEndpoint
import app.chat.User2 as User
import api.ChangeLogSource
import app.socket2.RequestPriority
import app.text.urlEncoded

/**
 * Targets one user by putting the id in the path, so queryParams and bodyParams are both empty.
 */
internal class MuteUserRequest(
        override val user: User?,
        channelUrl: String,
        isOpenChannel: Boolean): ChangeLogSource {

    override val url: String

    override val queryParams: Map<String, Any>
        get() = emptyMap()

    override val bodyParams: Map<String, Any>
        get() = emptyMap()

    override val isPersistent: Boolean = true

    override val isCryptoRequired: Boolean = true

    override val requestPriority: RequestPriority
        get() = RequestPriority.DEFAULT

    override val isCacheable: Boolean = true

    override val isMultipart: Boolean = true

    override val isAuthRequired: Boolean = true

    init {
        if (isOpenChannel) {
            val urlPath = ApiEndpoint.OPENCHANNELS_CHANNELURL_MUTE_USERID.publicUrl()
            // user is nullable, so the id handed to urlEncoded can be null. The two branches
            // differ only in the endpoint family.
            url = urlPath.format(channelUrl.urlEncoded(), user?.userId.urlEncoded())
        } else {
            val urlPath = ApiEndpoint.GROUPCHANNELS_CHANNELURL_MUTE_USERID.publicUrl()
            url = urlPath.format(channelUrl.urlEncoded(), user?.userId.urlEncoded())
        }
    }

    override fun getParams(): Map<String?, Any?>? = null
}
