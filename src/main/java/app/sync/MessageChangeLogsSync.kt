/*
 * Pages through one channel's message changelogs, starting from the token or timestamp held by the
 * TokenDataSource. Each page is fetched with a BACK_SYNC ChangeLogRequest, written to the channel
 * cache, and handed to the listener. The loop continues until the server returns no further token
 * or stops reporting more, or until the sync stops running. An error with code 400111 invalidates
 * the token source and retries, with a limit of three. Finishing the pages leaves the lifecycle
 * DONE; stopping early for any reason leaves it DISPOSED.
 */
package app.sync

import app.socket.RequestPriority
import app.callbacks.ChannelManager
import app.channel.BaseChannel
import app.channel.OpenChannel
import app.chat.main.ConnectionManager
import app.user.TokenDataSource
import filter.MessagePayloadFilter
import sendbird.log.SendbirdLog
import app.message.ReplyType
import params.MessageChangeLogsParams
import app.util.AppHelpers
import app.token.toChangeLogsToken
import json.getObjectListOrDefault
import app.message.BaseMessage
import app.sdk.util.Either
import app.sdk.util.EitherLeft
import app.sdk.util.EitherRight
import app.sdk.util.ResponseFailure
import app.sdk.util.ResponseSuccess
import app.sendbird.request.ChangeLogRequest
import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.exception.SendbirdInvalidArgumentsException
import com.google.gson.JsonObject
import java.util.concurrent.ExecutionException

internal class MessageChangeLogsSync(
    context: ConnectionManager,
    channelManager: ChannelManager,
    val channel: BaseChannel,
    val params: MessageChangeLogsParams,
    val tokenDataSource: TokenDataSource
) : BaseSync(context, channelManager) {

    /**
     * retryCount is reset at the start of each run and counts only 400111 retries.
     */
    var retryCount = 0

    override fun getTag(): String = MessageChangeLogsSync::class.simpleName ?: ""

    @Throws(SendbirdException::class)
    override fun checkValid() {
        super.checkValid()

        SendbirdLog.debugFormat(">> MessageChangeLogsSync::checkValid()")
        // A sync is rejected only when both sources are unusable. For example, token "" with
        // createdAt null compares -1 <= 0 and throws 400111, while token "" with createdAt 5
        // passes.
        if ((tokenDataSource.token.isNullOrEmpty()) && (tokenDataSource.createdAt ?: -1L) <= 0L) {
            SendbirdLog.debugFormat(
                "token is null or empty (${tokenDataSource.token}) and defaultTimestamp is less than 0 (${tokenDataSource.createdAt})."
            )
            throw SendbirdException(
                "Invalid token and ts",
                400111
            )
        }
    }

    @Synchronized
    override fun run(eventListener: EventListener) {
        retryCount = 0
        SendbirdLog.debugFormat(">> MessageChangeLogsSync::run() $this")
        setLifeCycle(LifecycleState.RUNNING)

        // If no token can be derived, run returns before the loop and fetches nothing.
        var token: Either<String, Long> = tokenDataSource.toChangeLogsToken() ?: return

        var hasMore = true

        try {
            while (hasMore && isRunning()) {
                SendbirdLog.debugFormat("retryCount: $retryCount")

                // A Right value is a timestamp, which must not be negative; the throw goes through
                // finally with hasMore still true, so the lifecycle ends DISPOSED.
                if (token is EitherRight && (token.value as Number).toLong() < 0L) {
                    val exception = SendbirdInvalidArgumentsException("ts should not be a negative value.")
                    SendbirdLog.warning(exception.message)
                    throw exception
                }

                val result: MessageChangeLogsResult
                try {
                    result = fetchChangeLogs(
                        channel,
                        token,
                        params.messagePayloadFilter,
                        params.replyType
                    )

                    // After the first page, the token is always the server's string token, never a
                    // timestamp.
                    token = EitherLeft(result.token)
                    hasMore = when {
                        // An empty next token ends the loop even when has_more is true, because
                        // there would be nothing to page from.
                        result.token.isEmpty() -> {
                            SendbirdLog.debugFormat("token is [${result.token}]. turning off hasMore (actual ${result.hasMore}).")
                            false
                        }
                        else -> result.hasMore
                    }

                } catch (e: Exception) {
                    SendbirdLog.debugFormat("message changelog api error: $e")

                    when {
                        e is SendbirdException && e.code == 400111 -> {
                            tokenDataSource.invalidate()
                            // On 400111 the source is invalidated and a fresh token derived; if
                            // none can be derived, the original error is rethrown.
                            token = tokenDataSource.toChangeLogsToken() ?: throw e

                            retryCount += 1
                            // The third consecutive 400111 is thrown: failures one and two retry,
                            // and failure three ends the run as DISPOSED.
                            if (retryCount >= 3) {
                                SendbirdLog.debugFormat("exceeded max retry count.")
                                throw e
                            }

                            // continue skips onEvent and leaves hasMore true, so the same page is
                            // requested again with the new token.
                            continue
                        }
                        else -> throw SendbirdException(0, e)
                    }
                }

                // The listener sees only successful pages, in fetch order.
                eventListener.onEvent(result)
            }

        } finally {
            // hasMore is still true after an error or after isRunning turned false mid-paging,
            // which marks the sync DISPOSED rather than DONE.
            if (hasMore) {
                setLifeCycle(LifecycleState.DISPOSED)
            } else {
                setLifeCycle(LifecycleState.DONE)
            }
        }

        SendbirdLog.debugFormat("retryCount: $retryCount")
    }

    @Throws(SendbirdException::class, InterruptedException::class, ExecutionException::class)
    fun fetchChangeLogs(
        channel: BaseChannel,
        token: Either<String, Long>,
        messagePayloadFilter: MessagePayloadFilter,
        replyType: ReplyType
    ): MessageChangeLogsResult {
        val isOpenChannel = channel is OpenChannel
        val channelId = channel.url
        val canonicalCode = RequestPriority.BACK_SYNC
        val request = ChangeLogRequest(
            isOpenChannel,
            channelId,
            token,
            messagePayloadFilter,
            replyType,
            canonicalCode
        )

        return when (val result = sendRequest(request)) {
            is ResponseSuccess -> {
                val json = result.value as JsonObject
                val myContext = context
                val myChannelManager = channelManager
                // The changelogs parser, written in place: updated messages (built as the
                // channel's), deleted message ids, paging.
                val updated = json.getObjectListOrDefault("updated", emptyList()).mapNotNull {
                    it.addProperty("channel_url", channel.url)
                    it.addProperty("channel_type", channel.channelType.value)
                    BaseMessage.create(myContext, myChannelManager, it)
                }
                // Deleted entries without a message_id are skipped.
                val deletedIds = json.getObjectListOrDefault("deleted", emptyList()).mapNotNull { AppHelpers.getLongOrNull(it, "message_id") }
                val changeLogsResult = MessageChangeLogsResult(updated, deletedIds,
                    AppHelpers.getBooleanOrDefault(json, "has_more", false), AppHelpers.getStringOrNull(json, "next") ?: "",
                    updated.maxOfOrNull { it.updatedAt } ?: 0L)

                // Updates are always upserted to the cache, but deletions are applied only when
                // the channel is accessible.
                myChannelManager.channelCacheManager.upsertMessages(channel, changeLogsResult.updatedMessages)

                if (channel.isAccessible) {
                    myChannelManager.channelCacheManager.deleteAllByIds(
                        channel.url,
                        changeLogsResult.deletedMessageIds
                    )
                }
                changeLogsResult
            }

            is ResponseFailure -> throw result.exception
        }
    }

    override fun toString(): String {
        return "MessageChangeLogsSync(channel=${channel.url}, params=$params, tokenDataSource=$tokenDataSource) ${super.toString()}"
    }
}
