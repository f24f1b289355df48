/*
 * Pulls the group channel change logs page by page from the base token that tokenDataSource
 * yields, applies each page to the channel cache and then hands it to the listener. run repeats
 * fetchChangeLogsBlocking while the sync is running and the server reports more, following each
 * answer's next token. A token rejected with code 400111 is invalidated and the base is rebuilt
 * from tokenDataSource, up to a retry limit. The sync ends DONE when the logs are exhausted and
 * DISPOSED when it stops earlier.
 */
package app.sync

import app.callbacks.ChannelManager
import app.channel.ChannelType
import app.channel.GroupChannel
import app.chat.main.ConnectionManager
import app.sdk.util.Either
import app.sdk.util.EitherLeft
import app.sdk.util.EitherRight
import json.getObjectListOrDefault
import app.sdk.util.ResponseFailure
import app.sdk.util.ResponseSuccess
import app.sendbird.request.ChangeLogRequest
import app.socket.RequestPriority
import app.user.TokenDataSource
import app.util.AppHelpers
import app.token.toChangeLogsToken
import com.sendbird.android.exception.SendbirdException
import com.google.gson.JsonObject
import params.GroupChannelChangeLogsParams
import sendbird.log.LogCategory
import sendbird.log.SendbirdLog
import java.util.concurrent.ExecutionException

internal class ChannelChangeLogsSync(
    context: ConnectionManager,
    channelManager: ChannelManager,
    val params: GroupChannelChangeLogsParams,
    val tokenDataSource: TokenDataSource
) : BaseSync(context, channelManager) {

    /**
     * Counts 400111 failures in one run; it is reset at the start of run but not after a
     * successful page.
     */
    var retryCount = 0
    var enabled = true

    @Throws(SendbirdException::class)
    override fun checkValid() {
        super.checkValid()
        with(tokenDataSource) {
            SendbirdLog.debugFormat(">> ChannelChangeLogsSync::checkValid()")
            // Without a token, a positive creation timestamp is the only valid starting point; for
            // example, token "" with createdAt null becomes -1 and throws 400111.
            if (token.isNullOrEmpty() && (createdAt
                    ?: -1L) <= 0L
            ) {
                SendbirdLog.debugFormat("token is null or empty (${token}) and defaultTimestamp is less than 0 ($createdAt).")
                throw SendbirdException("Invalid token and ts", 400111)
            }
        }
    }

    override fun getTag(): String {
        return ChannelChangeLogsSync::class.simpleName ?: ""
    }

    @Synchronized
    override fun run(listener: EventListener) {
        retryCount = 0
        SendbirdLog.debugFormat(">> ChannelChangeLogsSync::run()")
        setLifeCycle(LifecycleState.RUNNING)
        // With no base token there is nothing to request, so run returns before any page is
        // fetched.
        var finalBaseToken: Either<String, Long> = tokenDataSource.toChangeLogsToken() ?: return
        var toLoadMore = true
        try {
            while (toLoadMore) {
                if (!isRunning()) {
                    break
                }
                val apiResult: ChannelChangeLogsResult
                SendbirdLog.debugFormat("retryCount: $retryCount")
                try {
                    apiResult = fetchChangeLogsBlocking(finalBaseToken)
                    // A missing or empty next token ends paging even when has_more is true, since
                    // no later request could be built.
                    if (apiResult.token.isNullOrEmpty()) {
                        SendbirdLog.logWithLogTag(
                            LogCategory.CHANNEL_SYNC,
                            "token is [${apiResult.token}]. turning off hasMore (actual ${apiResult.hasMore})."
                        )
                        toLoadMore = false
                    } else {
                        toLoadMore = apiResult.hasMore
                        finalBaseToken = EitherLeft(apiResult.token)
                    }
                } catch (e: Exception) {
                    SendbirdLog.debugFormat("channel changelog api error with token: $e")
                    // Any other failure, including a SendbirdException with another code, ends the
                    // run wrapped in a new SendbirdException.
                    if (e !is SendbirdException || e.code != 400111) {
                        throw SendbirdException(e)
                    }
                    tokenDataSource.invalidate()
                    finalBaseToken = tokenDataSource.toChangeLogsToken() ?: throw e
                    // The counter is bumped before the test: the first and second 400111 errors
                    // retry, and the third is rethrown.
                    if (++retryCount < 3) {
                        continue
                    } else {
                        SendbirdLog.debugFormat("exceeded max retry count.")
                        throw e
                    }
                }
                listener.onEvent(apiResult)
            }
        } finally {
            // toLoadMore is still true when the loop broke or threw before the final page was
            // handled.
            if (toLoadMore) {
                setLifeCycle(LifecycleState.DISPOSED)
            } else {
                setLifeCycle(LifecycleState.DONE)
            }
        }
        SendbirdLog.debugFormat("retryCount: $retryCount")
    }

    @Throws(SendbirdException::class, InterruptedException::class, ExecutionException::class)
    fun fetchChangeLogsBlocking(baseToken: Either<String, Long>): ChannelChangeLogsResult {
        SendbirdLog.debugFormat("getMyGroupChannelChangeLogsBlocking($baseToken)")
        val currentUser = context.session

        val apiResult = sendRequest(
            ChangeLogRequest(baseToken, params, currentUser, RequestPriority.BACK_SYNC).apply {
                this.initialized = enabled
            }
        )
        // A failed response rethrows its own exception, which run's catch then checks for code
        // 400111.
        return when (apiResult) {
            is ResponseFailure -> throw apiResult.exception
            is ResponseSuccess -> {
                val responseJson = (apiResult.value as JsonObject)
                // The answer's ts is copied onto every updated channel object before it is parsed
                // into the cache.
                val changedTs: Long? = AppHelpers.getLongOrNull(responseJson, "ts")

                val updatedJsonArray = responseJson.getObjectListOrDefault("updated", emptyList())
                if (changedTs != null) {
                    updatedJsonArray.forEach { o ->
                        o.addProperty("ts", changedTs)
                    }
                }
                val updatedChannels: List<GroupChannel> = channelManager.channelCacheManager.getChannelsByType(
                    ChannelType.GROUP,
                    updatedJsonArray,
                    true
                ).filterIsInstance<GroupChannel>()

                // Deleted channel URLs are removed from the channel cache here, before the
                // listener sees the page.
                val deletedChannelUrlList: List<String> =
                    AppHelpers.getListOrDefault(responseJson, "deleted", emptyList())
                channelManager.channelCacheManager.deleteChannels(
                    deletedChannelUrlList,
                    false
                )

                // An absent has_more reads as false and an absent next as null, and either one
                // ends run's loop.
                val hasMore: Boolean = AppHelpers.getBooleanOrDefault(responseJson, "has_more", false)
                val nextToken: String? = AppHelpers.getStringOrNull(responseJson, "next")

                ChannelChangeLogsResult(
                    updatedChannels = updatedChannels,
                    deletedChannelUrls = deletedChannelUrlList,
                    hasMore = hasMore,
                    token = nextToken
                )
            }
        }
    }

    override fun toString(): String {
        return "ChannelChangeLogsSync(params=$params, tokenDataSource=$tokenDataSource) ${super.toString()}"
    }
}
