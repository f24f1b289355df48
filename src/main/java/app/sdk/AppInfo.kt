package app.sdk

import com.google.gson.JsonObject
import json.getIntegerOrNull
import json.getLongOrNull

/**
 * The application's limits the chat service sends at login ("app_info" of LOGI): the largest file
 * that may be uploaded (bytes) and how many files a multiple-files message may carry.
 */
internal class AppInfo(json: JsonObject) {
    val uploadSizeLimit: Long = json.getLongOrNull("file_upload_size_limit")?.let { it * 1024L * 1024L } ?: Long.MAX_VALUE
    val multipleFilesMessageFileCountLimit: Int = json.getIntegerOrNull("multiple_file_send_max_size") ?: 30

    override fun toString(): String = "AppInfo(uploadSizeLimit=$uploadSizeLimit, multipleFilesMessageFileCountLimit=$multipleFilesMessageFileCountLimit)"
}
