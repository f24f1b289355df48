package moderation.request

import endpoint.ApiEndpoint
import app.chat.User
import api.ChangeLogSource
import app.socket.RequestPriority
import app.resume.steps.StringUtils

/**
 * Targets one user by putting the id in the path, so queryParams and bodyParams are both empty.
 * A GET of the user's mute state in the channel ("is_muted"); BaseChannel.refresh sends it.
 */
internal class MuteUserRequest(
        val user: User?,
        channelUrl: String,
        isOpenChannel: Boolean): ChangeLogSource {

    override val url: String

    override val currentUser: User?
        get() = user

    val queryParams: Map<String, Any>
        get() = emptyMap()

    val bodyParams: Map<String, Any>
        get() = emptyMap()

    val isPersistent: Boolean = true

    val isCryptoRequired: Boolean = true

    override val okHttpType: RequestPriority
        get() = RequestPriority.DEFAULT

    val isCacheable: Boolean = true

    val isMultipart: Boolean = true

    val isAuthRequired: Boolean = true

    init {
        if (isOpenChannel) {
            val urlPath = ApiEndpoint.OPENCHANNELS_CHANNELURL_MUTE_USERID.publicUrl()
            // user is nullable, so the id handed to urlEncoded can be null. The two branches
            // differ only in the endpoint family.
            url = urlPath.format(StringUtils.encode(channelUrl), StringUtils.encode(user?.userId.orEmpty()))
        } else {
            val urlPath = ApiEndpoint.GROUPCHANNELS_CHANNELURL_MUTE_USERID.publicUrl()
            url = urlPath.format(StringUtils.encode(channelUrl), StringUtils.encode(user?.userId.orEmpty()))
        }
    }

    // No query: the channel and user travel in the path (the interface's params stay null).
}
