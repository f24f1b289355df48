/*
 * Wraps the chat endpoints with a single injected Ktor client: it posts to "/chats/tokens" with no
 * body and to "/chats" with a ProtoBuf-encoded request, then decodes each reply from raw bytes
 * into its response proto. Logging follows the same order as in the auth client: the request body
 * inside the builder, then the method, URL and decoded response after decoding succeeds.
 */
package api

import config.AppConfig
import app.logging.DefaultLogConfig
import app.logging.DefaultLogger
import co.touchlab.kermit.Severity
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.request
import io.ktor.http.ContentType
import io.ktor.http.contentType
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.decodeFromByteArray
import kotlinx.serialization.encodeToByteArray
import kotlinx.serialization.protobuf.ProtoBuf
import so.nymph.core.data.protobuf.chat.PostChatRequestProto
import so.nymph.core.data.protobuf.chat.PostChatResponseProto
import so.nymph.core.data.protobuf.chat.PostSessionTokenResponseProto

class ChatApiClient(private val httpClient: HttpClient): ChatApi  {
    @OptIn(ExperimentalSerializationApi::class)
    override suspend fun postSessionToken(): PostSessionTokenResponseProto {
        val url = AppConfig.url("/chats/tokens")
        // The token request carries no body, so only the request line and the decoded response are
        // logged.
        val responseChannel = httpClient.post(url)
        val response = ProtoBuf.decodeFromByteArray<PostSessionTokenResponseProto>(responseChannel.body<ByteArray>())
        logDebug("Protobuf-Request", "${responseChannel.request.method.value}: ${responseChannel.request.url}")
        logDebug("Protobuf-Response-Body", response.toString())
        return response
    }

    @OptIn(ExperimentalSerializationApi::class)
    override suspend fun postChat(proto: PostChatRequestProto): PostChatResponseProto {
        val url = AppConfig.url("/chats")
        // The proto is encoded into a byte array with kotlinx ProtoBuf before being set as the
        // body. Its toString form is logged first, while the request is still being built.
        val responseChannel = httpClient
            .post(url) {
                contentType(ContentType.Application.Json)
                logDebug("Protobuf-Request-Body", proto.toString())
                setBody(ProtoBuf.encodeToByteArray(proto))
            }

        // Any decoding failure propagates to the caller before either log line below is written.
        val response = ProtoBuf.decodeFromByteArray<PostChatResponseProto>(responseChannel.body<ByteArray>())
        logDebug("Protobuf-Request", "${responseChannel.request.method.value}: ${responseChannel.request.url}")
        logDebug("Protobuf-Response-Body", response.toString())
        return response
    }
}

// Writes the message only when the shared logger is configured for debug output.
private fun logDebug(tag: String, message: String) {
    val logger = DefaultLogger.logger
    // Same gate as the auth client's copy: a minLevel of Verbose or Debug lets the message
    // through, and a config that is not a DefaultLogConfig makes the cast throw.
    if ((logger.config as DefaultLogConfig).minLevel <= Severity.Debug) {
        logger.log(Severity.Debug, tag, message, null)
    }
}
