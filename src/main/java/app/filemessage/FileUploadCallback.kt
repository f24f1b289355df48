/*
 * Parses the JSON body of a successful upload and combines it with the file name and MIME type
 * given at construction. If the context reports no network, it also notifies the network receiver.
 * A failed upload is passed on, with one code case rewritten. Each response calls the callback at
 * most once.
 */
package app.filemessage

import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.internal.message.UploadableFileUrlInfo
import app.sdk.util.Either
import com.google.gson.JsonObject
import app.util.AppHelpers
import app.socket.ResponseListener
import sendbird.log.SendbirdLog
import app.sdk.util.ApiResult
import app.sdk.util.EitherLeft
import app.sdk.util.EitherRight
import app.sdk.util.ResponseFailure
import app.sdk.util.ResponseSuccess

/**
 * Turns an upload response into an UploadableFileUrlInfo (Left) or a SendbirdException (Right). A
 * result that is neither success nor failure never calls the callback. (MessageSender names it
 * FileUploadCallbackImpl.)
 */
internal class FileUploadCallback(
    private val requestId: String,
    private val fileName: String?,
    private val mimeType: String?,
    private val manager: MessageSender,
    private val callback: (Either<UploadableFileUrlInfo, SendbirdException>) -> Unit
) : ResponseListener {
    override fun onResponse(fileResponse: ApiResult<*>) {
        if (fileResponse is ResponseSuccess<*>) {
            SendbirdLog.debug("uploadFile: upload file succeeded [$requestId]")

            // The cast throws ClassCastException if the success value is not a JsonObject, and
            // then the callback is not called.
            val fileResponseJson = fileResponse.value as JsonObject

            // Absent fields fall back to defaults: url is empty, file_size is -1, require_auth is
            // false and thumbnails stays null.
            val url = AppHelpers.getStringOrDefault(fileResponseJson, "url", "")
            val fileSize = AppHelpers.getIntOrDefault(-1, fileResponseJson, "file_size")
            val thumbnails = AppHelpers.getArrayOrNull(
                fileResponseJson,
                "thumbnails"
            )
            val requireAuth = AppHelpers.getBooleanOrDefault(fileResponseJson, "require_auth", false)
            val uploadableFileUrlInfo = UploadableFileUrlInfo(
                url,
                fileName,
                mimeType,
                fileSize,
                thumbnails,
                requireAuth
            )

            // This runs only when isNetworkConnected() is false, and it comes before the callback,
            // so the network-state notice with true is sent before the result is delivered.
            if (!manager.context.isNetworkConnected()) {
                manager.context.networkReceiver.notifyNetworkState(true)
            }
            callback(EitherLeft(uploadableFileUrlInfo))
        } else if (fileResponse is ResponseFailure) {
            SendbirdLog.debug("uploadFile: upload file failed [$requestId]")
            // The error is rewrapped only when the context reports a connection and the code is
            // 800120. It then becomes a new exception with code 800200 and the original as its
            // cause. For example, code 800120 while disconnected, or any other code, is passed on
            // unchanged.
            val error = if (manager.context.isConnected()
                && fileResponse.exception.code == 800120
            ) {
                SendbirdException(
                    "Internet is not available before uploading a file.",
                    fileResponse.exception,
                    800200
                )
            } else {
                fileResponse.exception
            }
            callback(EitherRight(error))
        }
    }
}
