package app.sendbird.request

import api.ApiRequest
import com.sendbird.android.message.ThumbnailSize
import endpoint.ApiEndpoint
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import app.socket.RequestPriority
import java.io.File

/**
 * Upload request for one file to the storage endpoint. The channel URL goes as the only extra form
 * field, under the "channel_url" key, and the file is sent under "file". (The upload progress
 * options the copy passed, FileMessageOptions, are not in the tree: no progress is reported.)
 */
internal class FileUploadRequest(
    val requestId: String,
    private val file: File,
    private val parts: List<ThumbnailSize>?,
    private val channelUrl: String,
    private val mimeType: String?,
): ApiRequest {
    private val publicUrl = ApiEndpoint.STORAGE_FILE.publicUrl()
    private val priority = RequestPriority.LONG

    /**
     * Built again on every read, so the file, parts and options are taken as they are at send
     * time. (The merged multipart helper w_2.Q, written in place: the form fields, the file part,
     * then one "thumbnailN" field "width,height" per thumbnail size.)
     */
    override val requestBody: RequestBody
        get() = MultipartBody.Builder().setType(MultipartBody.FORM).apply {
            linkedMapOf(
                "channel_url" to channelUrl,
            ).forEach { (key, value) -> addFormDataPart(key, value) }
            addFormDataPart("file", file.name, file.asRequestBody((mimeType ?: "application/octet-stream").toMediaTypeOrNull()))
            parts?.forEachIndexed { i, size -> addFormDataPart("thumbnail${i + 1}", "${size.maxWidth},${size.maxHeight}") }
        }.build()

    override val url: String get() = publicUrl

    override val okHttpType: RequestPriority get() = priority

    override fun toString(): String = "FileUploadRequest(requestId=$requestId, file=${file.name}, channelUrl=$channelUrl)"
}
