/*
 * Uploads local files through presigned URLs. createPresignedUrls asks the backend, via
 * requestUploads, for one entry per file. uploadFiles then streams each file over s3HttpClient to
 * the matching entry's presigned_url. Backend calls exchange protobuf bytes over httpClient.
 */
package api

import app.logging.DefaultLogger
import config.AppConfig
import io.ktor.client.utils.EmptyContent
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.request
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.util.cio.readChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.serialization.decodeFromByteArray
import kotlinx.serialization.encodeToByteArray
import kotlinx.serialization.protobuf.ProtoBuf
import so.nymph.core.data.protobuf.uploads.CreateUploadsRequestProto
import so.nymph.core.data.protobuf.uploads.CreateUploadsResponseProto
import java.io.File

class MediaUploader(private val httpClient: HttpClient,
                    private val s3HttpClient: HttpClient
) : ImageUploadApi {
    /**
     * Encodes the proto to bytes, posts it as protobuf and decodes the reply body bytes into the
     * response proto.
     */
    suspend fun requestUploads(
        createUploadsRequestProto: CreateUploadsRequestProto
    ): CreateUploadsResponseProto {
        val isProduction = AppConfig.isProduction

        val httpResponse = httpClient.post(AppConfig.url("/media/uploads")) {
            contentType(ContentType.Application.ProtoBuf)

            DefaultLogger.d(tag = "Protobuf-Request-Body", message = createUploadsRequestProto.toString())

            val processedCreateUploadsRequestPayload = ProtoBuf.encodeToByteArray(createUploadsRequestProto)
            setBody(processedCreateUploadsRequestPayload)

        }

        val rawBodyRequest: CreateUploadsResponseProto = ProtoBuf.decodeFromByteArray(httpResponse.body())
        DefaultLogger.d(
            tag = "Protobuf-Request",
            message = "${httpResponse.request.method.value}: ${httpResponse.request.url}"
        )
        DefaultLogger.d(tag = "Protobuf-Response-Body", message = rawBodyRequest.toString())
        return rawBodyRequest
    }

    /**
     * Pairs filePaths and fileNames by index, so fileNames needs at least as many entries as
     * filePaths. Files are sent one at a time, and the first failure stops the loop.
     */
    suspend fun uploadFiles(filePaths: List<String>, fileNames: ArrayList<String>) {

        for(index in filePaths.indices) {
            val file = File(filePaths[index])
            val channel = file.readChannel(coroutineContext = Dispatchers.IO)
            try {
                val size = File(filePaths[index]).length()
                // A zero-length file is rejected before any request is made; File.length() also
                // returns 0 for a missing path.
                if (size <= 0) { throw Exception("File size is 0") }
                // The last method and body set take effect, so this request is a PUT whose body is
                // the file channel with its known size.
                s3HttpClient.request {
                    method = HttpMethod.Post
                    setBody(EmptyContent)
                    url(fileNames[index])
                    method = HttpMethod.Put
                    setBody(ChannelWriteBody(size, channel = channel))
                }
            } catch (e: Throwable) {
                // The open channel is cancelled with the failure's cause before the error is
                // rethrown.
                channel.cancel(e)
                throw e
            }
        }
    }

    override suspend fun createPresignedUrls(filePaths: ArrayList<String>): List<String> {
        // An empty list returns at once, with no backend call.
        if (filePaths.isEmpty()) {
            return emptyList()
        }
        val createUploadsResponseProto = requestUploads(
            CreateUploadsRequestProto(
                number_of_presigned_urls = filePaths.size
            )
        )
        // Example: two paths request two entries. Path 0 goes to entry 0's presigned_url and path
        // 1 to entry 1's, and the two url fields come back in that order.
        uploadFiles(filePaths, ArrayList(createUploadsResponseProto.presigned_urls.map {
            it.presigned_url }))
        return createUploadsResponseProto.presigned_urls.map { urls -> urls.url}
    }
}
