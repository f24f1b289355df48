/*
 * Pages through a channel's poll change logs and hands each page to a listener, starting from a
 * stored token or a creation timestamp. run loops over fetchChangeLogs while the server reports
 * more and the sync is still running. Each fetch sends the request, parses a PollChangeLogsResult
 * and writes its updated polls to the channel cache before the page reaches the listener. The
 * token source is shared state: it seeds the first request, and it is invalidated and re-read when
 * the server rejects the token.
 */
package app.sync

import app.callbacks.ChannelManager
import app.changelogs.PollChangeLogsRequest
import app.chat.main.ConnectionManager
import app.channel.BaseChannel
import app.channel.OpenChannel
import app.collection.PollTokenDataSource
import app.handlers.ViewModelHolder
import app.sdk.util.Either
import app.sdk.util.EitherLeft
import app.sdk.util.EitherRight
import app.sdk.util.ResponseFailure
import app.sdk.util.ResponseSuccess
import app.token.toChangeLogsToken
import app.user.TokenDataSource
import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.exception.SendbirdInvalidArgumentsException
import com.google.gson.JsonObject
import java.util.concurrent.ExecutionException
import sendbird.log.SendbirdLog

internal class PollChangeLogsSync(
    context: ConnectionManager,
    channelManager: ChannelManager,
    val channel: BaseChannel,
    tokenDataSource: PollTokenDataSource,
) : BaseSync(context, channelManager) {
    override val tag: String get() = PollChangeLogsSync::class.simpleName ?: ""
    internal val tokenDataSource: TokenDataSource
    private var retryCount = 0

    /**
     * Synchronized so that one run at a time owns retryCount and the lifecycle. If there is
     * neither a non-empty token nor a createdAt of zero or more, there is nothing to start from,
     * and the sync ends as DONE without sending a request.
     */
    @Synchronized
    override fun run(listener: EventListener) {
        retryCount = 0
        SendbirdLog.debugFormat(">> PollChangeLogsSync::run()")

        // no token, no timestamp.
        if (tokenDataSource.token.isNullOrEmpty() &&
            (tokenDataSource.createdAt ?: -1) < 0
        ) {
            SendbirdLog.debugFormat("token: (${tokenDataSource.token}) and defaultTimestamp :(${tokenDataSource.createdAt}).")
            setLifeCycle(LifecycleState.DONE)
            return
        }
        setLifeCycle(LifecycleState.RUNNING)
        // The first request uses the token source as converted; every later request uses the
        // string token that the previous page returned.
        var token = tokenDataSource.toChangeLogsToken() ?: return
        var hasMore = true
        try {
            while (hasMore && isRunning()) {
                SendbirdLog.debugFormat("retryCount: $retryCount")
                if (token is EitherRight && (token.value as Long) < 0) {
                    val ex =
                        SendbirdInvalidArgumentsException("ts should not be a negative value.")
                    SendbirdLog.w(ex.message)
                    throw ex
                }
                val response: PollChangeLogsResult
                try {
                    response = fetchChangeLogs(channel = channel, token = token)
                    token = response.token.run { EitherLeft(this) }
                    // An empty next token ends paging even if has_more is true, since there is
                    // nothing left to continue from.
                    hasMore = if (response.token.isEmpty()) {
                        SendbirdLog.debugFormat("token is [${response.token}]. turning off hasMore (actual ${response.hasMore}).")
                        false
                    } else {
                        response.hasMore
                    }
                } catch (ex: Exception) {
                    SendbirdLog.debugFormat("channel changelog api error: $ex")
                    // Only code 400111 is retried: the token source is invalidated and rebuilt,
                    // and the third such failure rethrows. Any other error is rethrown wrapped
                    // with code 0.
                    if ((ex as? SendbirdException)?.code == 400111) {
                        tokenDataSource.invalidate()
                        token = tokenDataSource.toChangeLogsToken() ?: throw ex
                        retryCount++
                        if (retryCount >= 3) {
                            SendbirdLog.debugFormat("exceeded max retry count.")
                            throw ex
                        }
                    } else {
                        throw SendbirdException(0, ex)
                    }
                    continue
                }
                (listener as ViewModelHolder).onEvent(response)
            }
        } finally {
            // hasMore is still true when the loop was left by an exception or because isRunning
            // turned false, so the sync is marked DISPOSED; paging that finished is marked DONE.
            if (hasMore) {
                setLifeCycle(LifecycleState.DISPOSED)
            } else {
                setLifeCycle(LifecycleState.DONE)
            }
        }
        SendbirdLog.debugFormat("retryCount: $retryCount")
    }

    /**
     * Builds the request for an open or a group channel according to the channel's type. Updated
     * polls are upserted into the cache before the result is returned, so the cache already holds
     * them when run passes the page on. A failed response throws its exception.
     */
    @Throws(SendbirdException::class, InterruptedException::class, ExecutionException::class)
    private fun fetchChangeLogs(
        channel: BaseChannel,
        token: Either<String, Long>
    ): PollChangeLogsResult =
        channel.run {
            sendRequest<JsonObject>(
                request = PollChangeLogsRequest(
                    isOpenChannel = this is OpenChannel,
                    channelUrl = url,
                    token = token
                )
            )
        }
            .run {
                when (this) {
                    is ResponseSuccess -> response.run {
                        PollChangeLogsResult(
                            context = context,
                            pollManager = channelManager.pollManager,
                            json = this
                        )
                            .apply {
                                channelManager.channelCacheManager.upsertPolls(channel.url, updatedPolls)
                            }
                    }
                    is ResponseFailure -> throw exception
                }
            }

    override fun toString(): String {
        return "PollChangeLogsSync(channel=${channel.url}, " +
                "tokenDataSource=$tokenDataSource) ${super.toString()}"
    }

    init {
        this.tokenDataSource = tokenDataSource
    }
}
