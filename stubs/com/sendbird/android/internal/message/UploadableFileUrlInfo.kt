// Stand-in for the Sendbird Chat SDK's uploaded-file descriptor (com.sendbird.android.internal.message),
// which no registry serves: the url the chat service's storage gave an uploaded file, with its
// name, MIME type, size, thumbnails and whether reading it needs the session; the FILE command
// carries it.
package com.sendbird.android.internal.message

import com.google.gson.JsonArray
import com.google.gson.JsonObject

data class UploadableFileUrlInfo(
    val fileUrl: String,
    val fileName: String? = null,
    val fileType: String? = null,
    val fileSize: Int = 0,
    val thumbnails: JsonArray? = null,
    val requireAuth: Boolean = false,
) {
    fun toJson(): JsonObject = JsonObject().apply {
        addProperty("url", fileUrl)
        fileName?.let { addProperty("file_name", it) }
        fileType?.let { addProperty("file_type", it) }
        if (fileSize > 0) addProperty("file_size", fileSize)
        thumbnails?.let { add("thumbnails", it) }
        if (requireAuth) addProperty("require_auth", true)
    }
}
