/*
 * Streams a ByteReadChannel out as an HTTP body labelled as JSON, with its length declared up
 * front, copying chunks until the source closes.
 */
package api

import io.ktor.http.ContentType
import io.ktor.http.content.OutgoingContent
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.ByteWriteChannel
import io.ktor.utils.io.close
import io.ktor.utils.io.core.endOfInput
import io.ktor.utils.io.readRemaining
import io.ktor.utils.io.writePacket

class ChannelWriteBody(
    override val contentLength: Long,
    private val channel: ByteReadChannel
) : OutgoingContent.WriteChannelContent() {
    override val contentType: ContentType? = ContentType.Application.Json

    override suspend fun writeTo(output: ByteWriteChannel) {
        try {
            // The copy ends only once the source is closed for read, so a source that is never
            // closed keeps this call suspended.
            while (!channel.isClosedForRead) {
                val chunk = channel.readRemaining(1024L)
                while (!chunk.endOfInput) {
                    output.writePacket(chunk)
                }
            }
        } catch (e: Throwable) {
            output.close(e)
            throw e
        } finally {
            output.close()
        }
    }
}
