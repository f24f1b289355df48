// The rest of MessageRepositoryImpl (MessageRepository.kt): the huge-gap check, which needs
// app.sendbird.request.MessageGapRequest (out) and the chunk registry (absent). Move it back into
// the class once those build.
package app.filemessage

import app.callbacks.ChannelManager
import app.channel.BaseChannel
import app.chat.main.ConnectionManager
import app.chunk.ChannelDeleter
import app.ext.findChunk
import app.handlers.GapCheckResult
import app.key.ChunkKey
import app.message2.BaseMessage
import app.payload.MessagePayloadFilter
import app.queue.ComposeErrors
import app.registry.ChunkRegistry
import app.result.LoadResult
import app.sdk.util.EitherRight
import app.sdk.util.NamedThreadFactory2
import app.sdk.util.ResponseFailure
import app.sdk.util.ResponseSuccess
import app.sendbird.request.MessageGapRequest
import app.sync.FetchedChunksTrigger
import app.sync.MessageChangeLogsSync
import app.sync.PollChangeLogsSync
import app.sync.StepKind
import app.util.getBooleanOrDefault
import app.util.getObjectListOrDefault
import com.google.gson.internal.d_2
import com.sendbird.android.shadow.com.google.gson.JsonObject
import java.util.concurrent.Executors
import params.GapCheckParams
import params.MessageListParams
import sendbird.log.SendbirdLog

internal class MessageRepositoryImpl {
    /**
     * hugegap 체크
     */
    fun checkHugeGap(params: GapCheckParams): Pair<Boolean, GapCheckResult?> {
        SendbirdLog.debug( ">> MessageRepository::checkHugeGap(). params: $params")

        // When connected, a filtered copy with all payload filter flags is sent, so the shared
        // params stay unchanged.
        val loadParams = if (context.isConnected) {
            this.params.copyWithFilters().apply { messagePayloadFilter =
                MessagePayloadFilter(declaredProfanityFilter = true, declaredUserSpam = true, declaredBlockedUser = true, declaredBlockedByOther = true)
            }
        } else {
            this.params
        }

        val isContinuousMessage = context.isConnected

        val request = MessageGapRequest(
            params = loadParams,
            gapCheckParams = params,
            useContinuousToken = isContinuousMessage,
            sessionTokenProvider = context.session
        )

        // Starts true and is overwritten by the response. The result stays null whenever the gap
        // is huge.
        var isHugeGap = true
        var checkHugeGapResult: GapCheckResult? = null
        // get() blocks the calling thread until the queued request completes. A ResponseFailure is
        // rethrown below.
        val checkHugeGapResponse = ComposeErrors.submit(context.requestQueue, request).get()

        when (checkHugeGapResponse) {
            is ResponseSuccess -> {
                // The success value must be a JsonObject, or this cast throws.
                val jsonRoot = checkHugeGapResponse.value as JsonObject
                isHugeGap = jsonRoot.getBooleanOrDefault("is_huge_gap", false)

                if (!isHugeGap) {
                    val prevMessages = jsonRoot.getObjectListOrDefault("prev_messages", listOf())
                        .mapNotNull { d_2.h(context, channelManager, it, channel.url, channel.channelType) }.toMutableList()

                    val nextMessages = jsonRoot.getObjectListOrDefault("next_messages", listOf())
                        .mapNotNull { d_2.h(context, channelManager, it, channel.url, channel.channelType) }.toMutableList()

                    val prevHasMore = jsonRoot.getBooleanOrDefault("prev_hasmore", false)
                    val nextHasMore = jsonRoot.getBooleanOrDefault("next_hasmore", false)

                    val upsertResults = mutableListOf<BaseMessage>()

                    // Messages go into the message cache only for an accessible channel. Chunk
                    // registration below happens either way.
                    if (channel.isAccessible) {
                        if (prevMessages.isNotEmpty()) {
                            upsertResults.addAll(channelManager.messageCache.upsertMessages(channel, prevMessages).results)
                        }
                        if (nextMessages.isNotEmpty()) {
                            upsertResults.addAll(channelManager.messageCache.upsertMessages(channel, nextMessages).results)
                        }
                    }

                    ChunkRegistry.registerMessages(this.params, prevMessages)
                    ChunkRegistry.registerMessages(this.params, nextMessages)

                    // Server continuity flags count only on a connected request, the same
                    // condition that enabled the continuous token.
                    val isContinuousPrev = isContinuousMessage && jsonRoot.getBooleanOrDefault("is_continuous_prev_messages", false)
                    val isContinuousNext = isContinuousMessage && jsonRoot.getBooleanOrDefault("is_continuous_next_messages", false)
                    SendbirdLog.debugFormat("prevContinuous: $isContinuousPrev, nextContinuous: $isContinuousNext")

                    /** 연속된 메시지 청크 등록 */
                    val chunks = mutableListOf<MessageChunk>()
                    // createChunk can return null, and such sides add no chunk. Nothing is
                    // enqueued if both sides are empty.
                    if (isContinuousPrev) { ChannelDeleter.createChunk(prevMessages, false)?.let { chunks.add(it) } }
                    if (isContinuousNext) { ChannelDeleter.createChunk(nextMessages, false)?.let { chunks.add(it) } }
                    if (chunks.isNotEmpty()) channelManager.messageCache.chunkQueue.enqueue(FetchedChunksTrigger(channel, StepKind.FETCH, chunks), null)

                    checkHugeGapResult = GapCheckResult(
                        prevMessages = prevMessages,
                        nextMessages = nextMessages,
                        prevHasMore = prevHasMore,
                        nextHasMore = nextHasMore,
                        upsertResults = upsertResults,
                        isContinuousPrev = isContinuousPrev,
                        isContinuousNext = isContinuousNext
                    )
                }
            }
            is ResponseFailure -> throw checkHugeGapResponse.exception
        }

        return isHugeGap to checkHugeGapResult
    }

}
