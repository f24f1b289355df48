// Stand-in for the file message create params of the Sendbird Chat SDK (com.sendbird.android.params),
// which no registry serves: the file (a local file to upload, or the url of one already uploaded)
// with its name, MIME type, size and thumbnail sizes, plus the values every message is created
// with. The chat SDK copy fills the missing name, type and size in place before it sends.
package com.sendbird.android.params

import app.sdk.util.EitherLeft
import app.sdk.util.EitherRight
import com.sendbird.android.message.ThumbnailSize
import com.sendbird.android.message.UploadableFileInfo
import java.io.File

class FileMessageCreateParams() : BaseMessageCreateParams() {
    var file: File? = null
    var fileUrl: String? = null
    var fileName: String? = null
    var mimeType: String? = null
    var fileSize: Int? = null
    var thumbnailSizes: List<ThumbnailSize>? = null

    /** A local [file] to upload. */
    constructor(file: File) : this() { this.file = file }

    /** The url of a file already uploaded. */
    constructor(fileUrl: String) : this() { this.fileUrl = fileUrl }

    fun copy(): FileMessageCreateParams = FileMessageCreateParams().also {
        it.file = file
        it.fileUrl = fileUrl
        it.fileName = fileName
        it.mimeType = mimeType
        it.fileSize = fileSize
        it.thumbnailSizes = thumbnailSizes?.toList()
        copyBaseTo(it)
    }

    /** What is sent: the url (which wins) or the local file; null when neither is set. */
    internal fun getOrCreateUploadableFileInfo(): UploadableFileInfo? {
        val url = fileUrl
        val local = file
        val either = when {
            url != null -> EitherLeft(url)
            local != null -> EitherRight(local)
            else -> return null
        }
        return UploadableFileInfo(either, fileName, mimeType, fileSize, thumbnailSizes)
    }
}
