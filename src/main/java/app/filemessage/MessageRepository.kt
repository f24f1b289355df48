package app.filemessage

import app.callbacks.ChannelManager
import app.channel.BaseChannel
import app.chat.main.ConnectionManager
import app.extensions.runOnChannel
import app.handlers.MessageUpsert
import app.message.BaseMessage
import filter.MessagePayloadFilter
import app.channel.OpenChannel
import app.queue.RequestQueueImpl
import app.sendbird.request.MessageGapRequest
import app.sendbird.request.MessageListRequest
import app.handlers.GapCheckResult
import params.GapCheckParams
import app.sdk.util.Either
import json.getBooleanOrDefault
import json.getBooleanOrNull
import json.getObjectListOrDefault
import app.sdk.util.EitherRight
import app.sdk.util.NamedThreadFactory
import app.sdk.util.ResponseFailure
import app.sdk.util.ResponseSuccess
import app.sync.FetchedChunksTrigger
import app.sync.MessageChangeLogsSync
import app.sync.BaseSync
import app.sync.StepKind
import com.google.gson.JsonObject
import java.util.concurrent.Executors
import params.MessageListParams
import sendbird.log.SendbirdLog

internal class MessageRepositoryImpl(
    val context: ConnectionManager,
    val channel: BaseChannel,
    val params: MessageListParams,
    val channelManager: ChannelManager,
    private val messageManager: MessageManager
) {
    var mcleSync: MessageChangeLogsSync? = null
    // A PollChangeLogsSync (out: the poll changelogs request and poll manager are not in the tree).
    var pcleSync: BaseSync? = null

    /**
     * Each executor runs its tasks one at a time, in submission order.
     */
    val mcleExecutor = Executors.newSingleThreadExecutor(NamedThreadFactory("mr-mcle"))
    val pcleExecutor = Executors.newSingleThreadExecutor(NamedThreadFactory("mr-pcle"))

    internal companion object { val initialValue = 0 }

    /**
     * 캐시 또는 원격 요청으로 메시지 목록 가져오기
     */
    fun loadMessages(ts: Long, channel: BaseChannel, params: MessageListParams, checkHasNext: Boolean): LoadResult {
        SendbirdLog.debugFormat( ">> MessageRepository::loadMessages(), checkHasNext: $checkHasNext")
        // The cache path is tried only when connected and the READ chunk contains ts.
        val messageChunk = runOnChannel(channel) { it.messageChunk }
        if (context.isConnected()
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
                if (params.previousResultSize > 0) { // 이전 메시지
                    if (messages.count { it.createdAt < ts } < params.previousResultSize) {
                        if (!messageChunk.prevSyncDone) {
                            SendbirdLog.debugFormat( ">> MessageRepository::loadMessages(). prev message in chunk less than limit && prevsync is not finished.")
                            canLoadFromCache = false
                        }
                    }
                }
                if (canLoadFromCache) {
                    SendbirdLog.debug( ">> MessageRepository::loadMessages() cache hit!")
                    return LoadResult(MessageSource.CACHE, result, cacheHit = true)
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
            if (context.isConnected()) {
                LoadResult(MessageSource.CACHE_FALLBACK, loadMessagesFromCache(ts, channel, params, checkHasNext)).apply {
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
        SendbirdLog.debug( ">> MessageRepository::loadMessagesFromCache(). requestSize: [${params.previousResultSize}, ${params.nextResultSize}], oneMoreParamsSize: [${oneMore.previousResultSize}, ${oneMore.nextResultSize}]")
        // When disconnected this returns an empty page without hasNext. The remote-failure
        // fallback in loadMessages therefore never reads the cache offline.
        if (context.isConnected().not()) return MessagePage(listOf())
        val messages = channelManager.channelCacheManager.loadMessages(ts, channel, params)
        SendbirdLog.debug( ">> MessageRepository::loadMessagesFromCache(). list: ${messages.size}")


        return if (canCheckNext && checkHasNext) {
            val oneMoreMessage = channelManager.channelCacheManager.loadMessages(ts, channel, oneMore)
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
            if (context.isConnected()) params.copyWithFilters().apply { messagePayloadFilter =
                MessagePayloadFilter(includeMetaArray = true, includeReactions = true, includeParentMessageInfo = true, includeThreadInfo = true)
            }
            else params

        val remoteChunk = runOnChannel(channel) { it.messageChunk }
        var canLoadFromCache = remoteChunk == null
        if (remoteChunk != null) {
            // Without a REMOTE chunk the manager may always use the cache. With one, it may use
            // the cache only if the chunk covers ts or both directions are requested.
            canLoadFromCache = remoteChunk.contains(ts) || (loadParams.nextResultSize > 0 && loadParams.previousResultSize > 0)
        }

        // messageManager must be a MessageManagerImpl, or this cast throws.
        val messages: MessagePage = getMessageList(channel, EitherRight(ts), loadParams, canLoadFromCache, checkHasNext)
        SendbirdLog.debugFormat( "loadParam: [${loadParams.previousResultSize}, ${loadParams.nextResultSize}]. result: $messages")

        val continuousMessages = messages.isContinuous == true
        // Receiving fewer older messages than requested means the oldest end was reached. For
        // example, asking for 30 and getting 12 marks the new chunk as the head. Only the older
        // side counts; it holds the messages at ts too when the request includes them.
        val inclusive = loadParams.isInclusive || loadParams.previousResultSize > 0 && loadParams.nextResultSize > 0
        val isHead = loadParams.previousResultSize > 0 && messages.messages.count { it.createdAt < ts || inclusive && it.createdAt == ts } < loadParams.previousResultSize // 요청한 메시지 갯수보다 작은 경우는 과거
        val messageChunk = if (continuousMessages) createMessageChunk(messages.messages, isHead) else null
        var continuousHit = false
        if (continuousMessages && messageChunk != null) {
            // 연속되면서 메시지 그룹이 존재하는 경우
            channelManager.channelCacheManager.enqueue(FetchedChunksTrigger(this.channel, StepKind.FETCH, listOf(messageChunk)), null)
            continuousHit = true
        }

        SendbirdLog.debug( ">> MessageRepository::loadMessagesWithoutCache. messages: ${messages.messages.size}")

        // The upsert is skipped for an empty page.
        val upsertResults = if (messages.messages.isNotEmpty()) channelManager.channelCacheManager.partitionMessages(channel, messages.messages.toMutableList()).second else listOf()

        SendbirdLog.debug( ">> MessageRepository::loadMessagesWithoutCache. upsertResults: ${upsertResults.size}")


        // hasMore is always false on this path.
        return LoadResult(MessageSource.API, messages, upsertResults, hasMore = false, continuousHit = continuousHit)
    }

    /**
     * 다음 메세지 가져오기
     */
    fun loadNext(size: Int, ts: Long, checkHasNext: Boolean): LoadResult {
        SendbirdLog.debug( ">> MessageRepository::loadNext()")
        SendbirdLog.debug( ">> MessageRepository::loadNext()")
        // Works on a copy so the shared params are not mutated. With previousResultSize 0 only newer
        // messages are asked for, and the message at ts is included.
        params.copyWithFilters().apply {
            nextResultSize = size
            previousResultSize = 0
            isInclusive = true
        }.also {
            // Connected calls try the cache first. Offline calls go straight to the remote loader.
            return if (context.isConnected()) loadMessages(ts, channel, it, checkHasNext)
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
                previousResultSize = 0
                isInclusive = true
            }
            val localMessages = loadMessagesFromCache(nextTs, channel, loadParams, false).messages
            val overlap = messages.takeLastWhile { it.createdAt == nextTs }.size
            messages.addAll(localMessages.drop(overlap))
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
            previousResultSize = size
            isInclusive = true
        }.also {
            return if (context.isConnected()) loadMessages(ts, channel, it, false)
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

    /**
     * hugegap 체크
     *
     * Asks the server about the windows of cached messages outside the synced range: whether the
     * messages the cache misses there are too many to fill (a huge gap), else the missing messages
     * next to the synced range on each side, which go into the cache.
     */
    fun checkHugeGap(params: GapCheckParams): Pair<Boolean, GapCheckResult?> {
        SendbirdLog.debug( ">> MessageRepository::checkHugeGap(). params: $params")

        // When connected, a filtered copy with all payload filter flags is sent, so the shared
        // params stay unchanged.
        val loadParams = if (context.isConnected()) {
            this.params.copyWithFilters().apply { messagePayloadFilter =
                MessagePayloadFilter(includeMetaArray = true, includeReactions = true, includeParentMessageInfo = true, includeThreadInfo = true)
            }
        } else {
            this.params
        }

        val isContinuousMessage = context.isConnected()

        val request = MessageGapRequest(loadParams, params, isContinuousMessage, context.currentUser)

        // Starts true and is overwritten by the response. The result stays null whenever the gap
        // is huge.
        var isHugeGap = true
        var checkHugeGapResult: GapCheckResult? = null
        // get() blocks the calling thread until the queued request completes. A ResponseFailure is
        // rethrown below.
        val checkHugeGapResponse = (context.requestQueue as RequestQueueImpl).send(request, null).get()

        when (checkHugeGapResponse) {
            is ResponseSuccess -> {
                // The success value must be a JsonObject, or this cast throws.
                val jsonRoot = checkHugeGapResponse.value as JsonObject
                isHugeGap = jsonRoot.getBooleanOrDefault("is_huge_gap", false)

                if (!isHugeGap) {
                    // The merged message factory (d_2.h) is BaseMessage.create, as in getMessageList.
                    fun messages(key: String) = jsonRoot.getObjectListOrDefault(key, listOf()).mapNotNull {
                        it.addProperty("channel_url", channel.url)
                        it.addProperty("channel_type", channel.channelType.value)
                        BaseMessage.create(context, channelManager, it)
                    }
                    val prevMessages = messages("prev_messages")
                    val nextMessages = messages("next_messages")

                    val prevHasMore = jsonRoot.getBooleanOrDefault("prev_hasmore", false)
                    val nextHasMore = jsonRoot.getBooleanOrDefault("next_hasmore", false)

                    val upsertResults = mutableListOf<MessageUpsert>()

                    // Messages go into the message cache only for an accessible channel.
                    if (channel.isAccessible) {
                        if (prevMessages.isNotEmpty()) {
                            upsertResults.addAll(channelManager.channelCacheManager.partitionMessages(channel, prevMessages).second)
                        }
                        if (nextMessages.isNotEmpty()) {
                            upsertResults.addAll(channelManager.channelCacheManager.partitionMessages(channel, nextMessages).second)
                        }
                    }
                    // The chunk registry the messages were registered with for these params is absent
                    // from the tree (the build's loads keep no such registry either).

                    // Server continuity flags count only on a connected request, the same
                    // condition that enabled the continuous token.
                    val isContinuousPrev = isContinuousMessage && jsonRoot.getBooleanOrDefault("is_continuous_prev_messages", false)
                    val isContinuousNext = isContinuousMessage && jsonRoot.getBooleanOrDefault("is_continuous_next_messages", false)
                    SendbirdLog.debugFormat("prevContinuous: $isContinuousPrev, nextContinuous: $isContinuousNext")

                    /** 연속된 메시지 청크 등록 */
                    val chunks = mutableListOf<MessageChunk>()
                    // createMessageChunk returns null for an empty side, which adds no chunk.
                    // Nothing is enqueued if both sides are empty.
                    if (isContinuousPrev) { createMessageChunk(prevMessages, false)?.let { chunks.add(it) } }
                    if (isContinuousNext) { createMessageChunk(nextMessages, false)?.let { chunks.add(it) } }
                    if (chunks.isNotEmpty()) channelManager.channelCacheManager.enqueue(FetchedChunksTrigger(channel, StepKind.FETCH, chunks), null)

                    checkHugeGapResult = GapCheckResult(
                        prevMessages = ArrayList(prevMessages),
                        nextMessages = ArrayList(nextMessages),
                        prevHasMore = prevHasMore,
                        nextHasMore = nextHasMore,
                        upsertResults = ArrayList(upsertResults),
                        isPrevContinuous = isContinuousPrev,
                        isNextContinuous = isContinuousNext
                    )
                }
            }
            is ResponseFailure -> throw checkHugeGapResponse.exception
        }

        return isHugeGap to checkHugeGapResult
    }

    /** One page of the channel's messages from the server around [idOrTimestamp] (the message manager's). */
    fun getMessageList(channel: BaseChannel, idOrTimestamp: Either<Long, Long>, params: MessageListParams, checkContinuous: Boolean, checkHasNext: Boolean): MessagePage =
        (messageManager as MessageSender).getMessageList(channel, idOrTimestamp, params, checkContinuous, checkHasNext)
}

/** Where a page of messages came from; a source that is not continuous stops gap filling. */
enum class MessageSource(val isContinuous: Boolean) {
    CACHE(true),
    /** The cache, read after the server failed: the page may have holes. */
    CACHE_FALLBACK(false),
    API(true),
}

/** A loaded page with its source and what upserting it into the cache did. */
internal class LoadResult(
    val source: MessageSource,
    val page: MessagePage,
    val upsertResults: List<MessageUpsert> = emptyList(),
    val cacheHit: Boolean = false,
    val hasMore: Boolean = false,
    val continuousHit: Boolean = false,
)
