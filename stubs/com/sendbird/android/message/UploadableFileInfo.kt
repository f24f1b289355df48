// Stand-in for the Sendbird Chat SDK's file send descriptors (com.sendbird.android.message), which
// no registry serves: a file to send (a url or a local file, with name, MIME type, size and
// thumbnail sizes) and, once uploaded, the url the chat service gave it.
package com.sendbird.android.message

import app.sdk.util.Either
import com.sendbird.android.internal.message.UploadableFileUrlInfo
import java.io.File

/** A thumbnail the chat service makes of an uploaded image. */
data class ThumbnailSize(val maxWidth: Int, val maxHeight: Int)

class UploadableFileInfo internal constructor(
    internal val fileUrlOrFile: Either<String, File>,
    val fileName: String?,
    val mimeType: String?,
    val fileSize: Int?,
    val thumbnailSizes: List<ThumbnailSize>?,
) {
    /** Set when the file is uploaded (or is a url already). */
    var uploadableFileUrlInfo: UploadableFileUrlInfo? = null

    override fun toString(): String = "UploadableFileInfo(fileUrlOrFile=$fileUrlOrFile, fileName=$fileName, mimeType=$mimeType, fileSize=$fileSize)"
}
