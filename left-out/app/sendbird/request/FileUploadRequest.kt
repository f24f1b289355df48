package app.sendbird.request

import app.chat.User2 as User
import app.filemessage.FileMessageOptions
import endpoint.ApiEndpoint
import api.ApiRequest
import okhttp3.RequestBody
import app.socket2.RequestPriority
import com.google.crypto.tink.internal.w_2
import java.io.File

/**
 * Upload request for one file to the storage endpoint. The channel URL goes as the only extra form
 * field, under the "channel_url" key, and the file is sent under "file".
 */
internal class FileUploadRequest(
    private val requestId: String,
    private val file: File,
    private val parts: List<*>?,
    private val channelUrl: String,
    private val options: FileMessageOptions?,
): ApiRequest {
    private val publicUrl = ApiEndpoint.STORAGE_FILE.publicUrl()
    private val priority = RequestPriority.LONG

    /**
     * Built again on every read, so the file, parts and options are taken as they are at send
     * time.
     */
    override val body: RequestBody
        get() = w_2.Q(
            file,
            linkedMapOf(
                "channel_url" to channelUrl,
            ),
            "file",
            parts,
            requestId,
            options,
        )

    override fun url(): String = publicUrl

    override fun user(): User? = null

    override fun requiresAuth(): Boolean = true

    override fun requiresSession(): Boolean = true

    override fun isRetryable(): Boolean = true

    override fun headers(): Map<String, String> = emptyMap()

    override fun isCacheable(): Boolean = false

    override fun allowsRedirect(): Boolean = true

    override fun priority(): RequestPriority = priority
}
