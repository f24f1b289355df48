/*
 * Describes a request that uploads a profile image, with an optional nickname, for one user.
 * buildRequest puts the nickname into a map only when it is non-null, then hands that map, the
 * file and the field name "profile_file" to w_2.R. The URL is fixed at construction by formatting
 * the users endpoint with the user's encoded id; a null user gives a null id to format.
 */
package app.profile

import app.chat.User
import app.compose.util.putIfNotNull
import app.socket.RequestPriority
import com.google.crypto.tink.internal.w_2
import endpoint.ApiEndpoint
import extensions.encode
import api.PushSource
import java.io.File

class ProfileImageUpload(
    private val nickname: String?,
    private val profileFile: File,
    override val user: User?,
) : PushSource {

    private val userUrl =
        ApiEndpoint.USERS_USERID.publicUrl().format(user?.id?.encode())

    override fun buildRequest() =
            hashMapOf<String, Any?>().also {
                putIfNotNull(it, "nickname", nickname)
            }.let { w_2.R(profileFile, it, "profile_file") }

    override fun getUrl() = userUrl

    override fun isCacheable() = true

    override fun isRetryable() = true

    override fun isSecure() = true

    override fun getHeaders() = mapOf<String, String>()

    override fun isDeletable() = true

    override fun isVisible() = true

    override fun getPriority() = RequestPriority.DEFAULT
}
