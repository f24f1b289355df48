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

internal class MessageRepositoryImpl(
    private val context: ConnectionManager,
    private val channel: BaseChannel,
    private val params: MessageListParams,
    private val channelManager: ChannelManager,
    private val messageManager: MessageManager
) {
    var mcleSync: MessageChangeLogsSync? = null
    var pcleSync: PollChangeLogsSync? = null

    /**
     * Each executor runs its tasks one at a time, in submission order.
     */
    private val mcleExecutor = Executors.newSingleThreadExecutor(NamedThreadFactory2("mr-mcle"))
    private val pcleExecutor = Executors.newSingleThreadExecutor(NamedThreadFactory2("mr-pcle"))

    internal companion object { val initialValue = 0 }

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

    /**
     * 캐시 또는 원격 요청으로 메시지 목록 가져오기
     */
    fun loadMessages(ts: Long, channel: BaseChannel, params: MessageListParams, checkHasNext: Boolean): LoadResult {
        SendbirdLog.debugFormat( ">> MessageRepository::loadMessages(), checkHasNext: $checkHasNext")
        // The cache path is tried only when connected and the READ chunk contains ts.
        val messageChunk = channel.findChunk(ChunkKey.READ) as MessageChunk?
        if (context.isConnected
            && messageChunk?.contains(ts) == true) {
            val result = loadMessagesFromCache(ts, channel, params, checkHasNext)
            SendbirdLog.debug( ">> MessageRepository::loadMessages(). result: $result")
            val messages = result.messages
            /** 로컬에서 가져올 때 다음 조건이 만족해야만 캐시에서 가져옴. */
            if (messageChunk.coversAll(messages)) {
                var canLoadFromCache = true
                // The cache is used only if the chunk holds at least nextResultSize messages newer
                // than ts. A short newer side always falls through to the remote load.
                if (params.nextResultSize > 0 && messages.count { it.createdAt > ts } < params.nextResultSize) { // 다음 메시지
                    SendbirdLog.debug( ">> MessageRepository::loadMessages(). message in chunk less than limit.")
                    canLoadFromCache = false
                }
                // A short older side is accepted when prevSyncDone is set on the chunk, because
                // then there is nothing older left to sync. Otherwise it also forces the remote
                // load.
                if (params.prevResultSize > 0) { // 이전 메시지
                    if (messages.count { it.createdAt < ts } < params.prevResultSize) {
                        if (!messageChunk.prevSyncDone) {
                            SendbirdLog.debugFormat( ">> MessageRepository::loadMessages(). prev message in chunk less than limit && prevsync is not finished.")
                            canLoadFromCache = false
                        }
                    }
                }
                if (canLoadFromCache) {
                    SendbirdLog.debug( ">> MessageRepository::loadMessages() cache hit!")
                    return LoadResult(ControlTask(true), result, true)
                }
            }
        }

        // A remote failure falls back to the cache only while connected. Offline, the exception
        // reaches the caller.
        val finalResult = try {
            loadMessagesWithoutCache(ts, channel, params, checkHasNext).apply {
                SendbirdLog.debug( "++ loadMessagesWithoutCache result size : ${this.page}")
            }
        } catch (e: Exception) {
            if (context.isConnected) {
                LoadResult(ControlTask(false), loadMessagesFromCache(ts, channel, params, checkHasNext), false).apply {
                    SendbirdLog.debug( "++ loadMessagesFromCache result: ${this.page}")
                }
            } else {
                throw e
            }
        }

        return finalResult
    }

    /**
     * 로컬 DB에서 메시지 조회.
     */
    private fun loadMessagesFromCache(ts: Long, channel: BaseChannel, params: MessageListParams, checkHasNext: Boolean): MessagePage {
        SendbirdLog.debug( ">> MessageRepository::loadMessagesFromCache(). checkHasNext; $checkHasNext")
        val count = params.nextResultSize
        val canCheckNext = count > 0
        // To detect hasNext, the page is fetched a second time with one extra newer slot. For
        // example, nextResultSize 20 is fetched again as 21. If that returns 21 messages while the
        // first fetch returned 20, there is a next message.
        val oneMore = if (canCheckNext && checkHasNext) params.copy(nextResultSize = count + 1) else params
        SendbirdLog.debug( ">> MessageRepository::loadMessagesFromCache(). requestSize: [${params.prevResultSize}, ${params.nextResultSize}], oneMoreParamsSize: [${oneMore.prevResultSize}, ${oneMore.nextResultSize}]")
        // When disconnected this returns an empty page without hasNext. The remote-failure
        // fallback in loadMessages therefore never reads the cache offline.
        if (context.isConnected.not()) return MessagePage(listOf())
        val messages = channelManager.messageCache.fetchFromCache(ts, channel, params)
        SendbirdLog.debug( ">> MessageRepository::loadMessagesFromCache(). list: ${messages.size}")

        ChunkRegistry.registerMessages(params, messages)

        return if (canCheckNext && checkHasNext) {
            val oneMoreMessage = channelManager.messageCache.fetchFromCache(ts, channel, oneMore)
            SendbirdLog.debug( "messages count: ${messages.size}, oneMore messages count: ${oneMoreMessage.size}")
            MessagePage(
                messages = messages,
                hasNext = messages.size != oneMoreMessage.size // 다음 메시지가 있다고 판단한다.
            )
        } else {
            MessagePage(messages = messages)
        }
    }

    /**
     * 원격 요청으로 메시지 목록 가져오기
     */
    private fun loadMessagesWithoutCache(ts: Long, channel: BaseChannel, params: MessageListParams, checkHasNext: Boolean): LoadResult {
        SendbirdLog.debug( ">> MessageRepository::loadMessagesWithoutCache(). ts: $ts, checkHasNext: $checkHasNext")
        val loadParams =
            if (context.isConnected) params.copyWithFilters().apply { messagePayloadFilter =
                MessagePayloadFilter(
                    declaredProfanityFilter = true,
                    declaredUserSpam = true,
                    declaredBlockedUser = true,
                    declaredBlockedByOther = true)
            }
            else params

        val remoteChunk = channel.findChunk(ChunkKey.REMOTE) as MessageChunk?
        var canLoadFromCache = remoteChunk == null
        if (remoteChunk != null) {
            // Without a REMOTE chunk the manager may always use the cache. With one, it may use
            // the cache only if the chunk covers ts or both directions are requested.
            canLoadFromCache = remoteChunk.contains(ts) || (loadParams.nextResultSize > 0 && loadParams.prevResultSize > 0)
        }

        // messageManager must be a MessageManagerImpl, or this cast throws.
        val messages: MessagePage = (messageManager as MessageManagerImpl).getMessageList(channel = channel, anchor = EitherRight(ts), params = loadParams, canLoadFromCache = canLoadFromCache, checkHasNext = checkHasNext)
        SendbirdLog.debugFormat( "loadParam: [${loadParams.prevResultSize}, ${loadParams.nextResultSize}]. result: $messages")

        val continuousMessages = messages.isContinuous == true
        // Receiving fewer older messages than requested means the oldest end was reached. For
        // example, asking for 30 and getting 12 marks the new chunk as the head.
        val isHead = loadParams.prevResultSize > 0 && messages.messages.size < loadParams.prevResultSize // 요청한 메시지 갯수보다 작은 경우는 과거
        val messageChunk = if (continuousMessages) ChannelDeleter.createChunk(messages.messages, isHead = isHead) else null
        var continuousHit = false
        if (continuousMessages && messageChunk != null) {
            // 연속되면서 메시지 그룹이 존재하는 경우
            channelManager.messageCache.chunkQueue.enqueue(FetchedChunksTrigger(channel = this.channel, kind = StepKind.FETCH, chunks = listOf(messageChunk)), null)
            continuousHit = true
        }

        SendbirdLog.debug( ">> MessageRepository::loadMessagesWithoutCache. messages: ${messages.messages.size}")

        // The upsert is skipped for an empty page.
        val upsertResults = if (messages.messages.isNotEmpty()) channelManager.messageCache.upsertMessages(channel, messages.messages).results else listOf()

        SendbirdLog.debug( ">> MessageRepository::loadMessagesWithoutCache. upsertResults: ${upsertResults.size}")

        ChunkRegistry.registerMessages(params, messages.messages)

        // hasMore is always false on this path.
        return LoadResult(DefaultReceiver, messages, upsertResults, hasMore = false, continuousHit = continuousHit)
    }

    /**
     * 다음 메세지 가져오기
     */
    fun loadNext(size: Int, ts: Long, checkHasNext: Boolean): LoadResult {
        SendbirdLog.debug( ">> MessageRepository::loadNext()")
        SendbirdLog.debug( ">> MessageRepository::loadNext()")
        // Works on a copy so the shared params are not mutated. With prevResultSize 0 only newer
        // messages are asked for, and the message at ts is included.
        params.copyWithFilters().apply {
            nextResultSize = size
            prevResultSize = 0
            isInclusive = true
        }.also {
            // Connected calls try the cache first. Offline calls go straight to the remote loader.
            return if (context.isConnected) loadMessages(ts, channel, it, checkHasNext)
            else loadMessagesWithoutCache(ts, channel, it, checkHasNext)
        }
    }

    /**
     * end 이전의 데이터를 채우기 위해 캐시에서 다음 메시지들을 가져온다.
     */
    fun loadNextFromCacheByEnd(ts: Long): ArrayList<BaseMessage> {
        SendbirdLog.debug( ">> MessageRepository::loadNextFromCacheByEnd() ts=$ts")
        val messages = arrayListOf<BaseMessage>()
        var nextTs = ts
        do {
            val loadParams = params.copyWithFilters().apply {
                nextResultSize = 200
                prevResultSize = 0
                isInclusive = true
            }
            val localMessages = loadMessagesFromCache(nextTs, channel, loadParams, false).messages
            messages.addAll(localMessages)
            // The loop keeps paging while a batch holds at least 200 messages not matching nextTs
            // (per countMessagesNotMatching). An empty batch ends the loop, since its count is 0.
            val shouldContinue = MessageListParams.countMessagesNotMatching(nextTs, localMessages) >= loadParams.nextResultSize
            // The next page starts at the last message's createdAt. Because isInclusive is set,
            // the boundary timestamp is queried again.
            if (localMessages.isNotEmpty()) nextTs = localMessages.last().createdAt
        } while (shouldContinue)
        return messages
    }

    /**
     * 이전 메세지 가져오기
     */
    fun loadPrevious(size: Int, ts: Long): LoadResult {
        SendbirdLog.debug( ">> MessageRepository::loadPrevious()")
        SendbirdLog.debug( ">> MessageRepository::loadPrevious()")
        // Mirrors loadNext with only older messages, and never checks for a next page.
        params.copyWithFilters().apply {
            nextResultSize = 0
            prevResultSize = size
            isInclusive = true
        }.also {
            return if (context.isConnected) loadMessages(ts, channel, it, false)
            else loadMessagesWithoutCache(ts, channel, it, false)
        }
    }

    /**
     * 이전, 다음 메세지 가져오기
     * @param ts reference Timestamp
     */
    fun loadPreviousAndNextFromCache(ts: Long): MessagePage {
        SendbirdLog.debug( ">> MessageRepository::loadPreviousAndNextFromCache(). checkHasNext: ${false}")
        // Uses the stored params unchanged, so both directions are read. No extra fetch is made
        // for hasNext.
        return loadMessagesFromCache(ts, channel, params, false)
    }

}
