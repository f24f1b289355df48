// The rest of app.socket2.SocketCommandHandler (src/main/java/app/socket2/SocketCommandHandler.kt):
// send2's POST branch with the upload bookkeeping (a FileUploadRequest's builder is kept in
// apiClient.uploadingRequests while it runs, so it can be cancelled). FileUploadRequest builds its
// multipart body through an R8-merged helper (w_2.Q) that is not in the tree.
package app.socket2

import app.sendbird.request.FileUploadRequest

internal class SocketCommandHandler {
    fun send2(request: ChannelRequest, sessionKey: String?): JsonObject? {
        return when (request) {
            is ApiRequest -> {
                val isFileUploadRequest = request is FileUploadRequest
                if (isFileUploadRequest) {
                    // The builder is reachable by upload request id only while execute runs.
                    apiClient.uploadingRequests[(request as FileUploadRequest).requestId] = requestBuilder
                }
                val url = request.url
                val json = request.requestBody
                val builder = requestBuilder.newRequest(url)
                builder.method("POST", json)
                val result = requestBuilder.execute(builder.build())
                if (isFileUploadRequest) {
                    apiClient.uploadingRequests.remove((request as FileUploadRequest).requestId)
                }
                result
            }
        }
    }
}
