/*
 * Fetches one channel by URL and passes either the channel or an error to a callback. When
 * useCache is set, a clean cached channel is used; otherwise the code waits on an API request.
 * call() picks one of four fetch methods by operation, and each runs the same steps: reject an
 * empty URL, look the URL up in the channel cache, build a request from channelType, and turn a
 * successful response into a channel through the cache. When the request fails and useCache is
 * set, a dirty cached channel of the expected class is returned instead of the error.
 */
package app.channel

import app.api.group.GetChannelRequest
import app.api.open.OpenChannelRequest
import app.chat.handler.ChannelResultCallback
import app.chat.handler.CompletionHandler
import app.chat.handler.GroupChannelResultCallback
import app.concurrent.RequestUtils
import app.core.SdkResult
import sendbird.log.SendbirdLog
import app.callbacks.ChannelManager
import app.sdk.util.ApiHelper
import app.sdk.util.ResponseFailure
import app.sdk.util.ResponseSuccess
import app.viewmodel.FeedChannelCallback
import app.channel.wiring.ActionHandler
import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.exception.SendbirdInvalidArgumentsException
import com.google.gson.JsonObject
import java.util.concurrent.Callable

/**
 * Runs one channel fetch on the calling thread. The operation picks both the method and the type
 * that callback is cast to: 0 FeedChannelCallback, 1 GroupChannelResultCallback, 2
 * ChannelResultCallback, any other CompletionHandler. A callback of another type fails that cast.
 */
class ChannelFetchTask(
    @JvmField val channelManager: ChannelManager,
    @JvmField val channelType: ChannelType,
    @JvmField val channelUrl: String,
    @JvmField val useCache: Boolean,
    @JvmField val callback: Any?,
    @JvmField val operation: Int
) : Callable<Unit> {
    /**
     * Only SendbirdException is caught and routed to the callback, which then gets the error
     * instead of a channel. Any other exception, such as a failed cast, leaves call() and never
     * reaches the callback.
     */
    override fun call() {
        when (this.operation) {
            0 -> fetchFeedChannel()
            1 -> fetchGroupChannel()
            // Operation 2 and the else branch fetch the same OpenChannel by the same steps. They
            // differ only in the callback type and in whether the channel itself is reported.
            2 -> fetchOpenChannel()
            else -> fetchChannel()
        }
    }

    /**
     * A clean cached FeedChannel is returned as is when useCache is set. Otherwise the API is
     * asked, and if that fails while useCache is set, a dirty cached FeedChannel is returned
     * instead of the error.
     */
    private fun fetchFeedChannel() {
        val type = channelType
        val url = channelUrl
        val cache = useCache
        val manager = channelManager
        // Holds the cached channel first and is overwritten only on a remote success, so the
        // cached value is still there for the dirty fallback when the request fails.
        var channel: BaseChannel?
        try {
            // An empty URL is logged and goes to the callback as an error before any cache or
            // network access.
            channel = if (url.isEmpty()) {
                throw SendbirdInvalidArgumentsException("channelUrl shouldn't be empty.").also {
                    SendbirdLog.warning(it.message)
                }
            } else {
                // The cache is read even when useCache is false, but its value is then never
                // returned, because both the cache-hit check and the failure fallback require
                // useCache.
                manager.channelCache().getChannelFromCache(url)
            }
            // Example: with useCache set, a clean cached FeedChannel skips the request. A dirty
            // one, a missing entry, or a cached channel of another class goes to the API.
            if (cache && channel is FeedChannel && !(channel as FeedChannel).isDirty) {
                SendbirdLog.debug("fetching channel from cache: ${(channel as FeedChannel).url}")
            } else {
                // The request follows channelType, not operation. A type whose channel is not a
                // FeedChannel makes the cast below throw ClassCastException, which the
                // SendbirdException catch does not handle.
                val request = when (type) {
                    ChannelType.GROUP -> GetChannelRequest(url, false, 1)
                    ChannelType.OPEN -> OpenChannelRequest(url, false)
                    ChannelType.FEED -> GetChannelRequest(url, false, 0)
                }
                SendbirdLog.debug("fetching channel from api: $url")
                // get() blocks this thread until the queued request finishes.
                val result = RequestUtils.send(manager.requestQueue, request).get()
                channel = if (result is ResponseSuccess) {
                    SendbirdLog.debug("return from remote")
                    manager.channelCache().createChannel(type, result.value as JsonObject, false, true) as FeedChannel
                } else {
                    // Only success and failure results are expected. Any other result throws
                    // NoWhenBranchMatchedException, which escapes the catch below.
                    if (result !is ResponseFailure) {
                        throw NoWhenBranchMatchedException()
                    }
                    // Without cache use, or with no cached FeedChannel, the remote error is thrown
                    // and reaches the callback through the catch.
                    if (!cache || channel !is FeedChannel) {
                        throw result.exception
                    }
                    SendbirdLog.debug("remote failed. return dirty cache ${(channel as FeedChannel).url}")
                    // Reaching this point means useCache is set and the cached FeedChannel is
                    // dirty, because a clean one would have been returned before the request was
                    // sent.
                    channel
                }
            }
        } catch (exception: SendbirdException) {
            // The return keeps the success dispatch below from also running, so the callback fires
            // once per call.
            ApiHelper.invokeHandler(this.callback as FeedChannelCallback?, ActionHandler(21, null, exception))
            return
        }
        // Every path that reaches here leaves a FeedChannel in channel: the clean cached one, the
        // remote one or the dirty cached one.
        ApiHelper.invokeHandler(this.callback as FeedChannelCallback?, ActionHandler(21, channel as FeedChannel, null))
    }

    /**
     * Same steps as fetchFeedChannel, but expects a GroupChannel.
     */
    private fun fetchGroupChannel() {
        val type = channelType
        val url = channelUrl
        val cache = useCache
        val manager = channelManager
        var channel: BaseChannel?
        try {
            channel = if (url.isEmpty()) {
                throw SendbirdInvalidArgumentsException("channelUrl shouldn't be empty.").also {
                    SendbirdLog.warning(it.message)
                }
            } else {
                manager.channelCache().getChannelFromCache(url)
            }
            // A cached channel of another class under this URL, such as an OpenChannel, counts as
            // a miss here. If the request then fails, the error is reported rather than that
            // channel.
            if (cache && channel is GroupChannel && !(channel as GroupChannel).isDirty) {
                SendbirdLog.debug("fetching channel from cache: ${(channel as GroupChannel).url}")
            } else {
                val request = when (type) {
                    ChannelType.GROUP -> GetChannelRequest(url, false, 1)
                    ChannelType.OPEN -> OpenChannelRequest(url, false)
                    ChannelType.FEED -> GetChannelRequest(url, false, 0)
                }
                SendbirdLog.debug("fetching channel from api: $url")
                val result = RequestUtils.send(manager.requestQueue, request).get()
                channel = if (result is ResponseSuccess) {
                    SendbirdLog.debug("return from remote")
                    // With operation 1 this cast succeeds only when channelType makes
                    // createChannel build a GroupChannel, so operation and channelType must agree.
                    manager.channelCache().createChannel(type, result.value as JsonObject, false, true) as GroupChannel
                } else {
                    if (result !is ResponseFailure) {
                        throw NoWhenBranchMatchedException()
                    }
                    if (!cache || channel !is GroupChannel) {
                        throw result.exception
                    }
                    SendbirdLog.debug("remote failed. return dirty cache ${(channel as GroupChannel).url}")
                    channel
                }
            }
        } catch (exception: SendbirdException) {
            // The error is wrapped with a null channel, and returning here prevents a second,
            // success dispatch.
            ApiHelper.invokeHandler(this.callback as GroupChannelResultCallback?, GroupChannelResultLambda(null, exception, 1))
            return
        }
        // channel is a GroupChannel on every path that reaches this line, matching the casts
        // above.
        ApiHelper.invokeHandler(this.callback as GroupChannelResultCallback?, GroupChannelResultLambda(channel as GroupChannel, null, 1))
    }

    /**
     * Same steps as fetchFeedChannel, but expects an OpenChannel.
     */
    private fun fetchOpenChannel() {
        val type = channelType
        val url = channelUrl
        val cache = useCache
        val manager = channelManager
        var channel: BaseChannel?
        try {
            channel = if (url.isEmpty()) {
                throw SendbirdInvalidArgumentsException("channelUrl shouldn't be empty.").also {
                    SendbirdLog.warning(it.message)
                }
            } else {
                manager.channelCache().getChannelFromCache(url)
            }
            // Same cache rule with OpenChannel: useCache plus a clean cached OpenChannel means no
            // request is sent.
            if (cache && channel is OpenChannel && !(channel as OpenChannel).isDirty) {
                SendbirdLog.debug("fetching channel from cache: ${(channel as OpenChannel).url}")
            } else {
                val request = when (type) {
                    ChannelType.GROUP -> GetChannelRequest(url, false, 1)
                    ChannelType.OPEN -> OpenChannelRequest(url, false)
                    ChannelType.FEED -> GetChannelRequest(url, false, 0)
                }
                SendbirdLog.debug("fetching channel from api: $url")
                val result = RequestUtils.send(manager.requestQueue, request).get()
                channel = if (result is ResponseSuccess) {
                    SendbirdLog.debug("return from remote")
                    manager.channelCache().createChannel(type, result.value as JsonObject, false, true) as OpenChannel
                } else {
                    if (result !is ResponseFailure) {
                        throw NoWhenBranchMatchedException()
                    }
                    if (!cache || channel !is OpenChannel) {
                        throw result.exception
                    }
                    SendbirdLog.debug("remote failed. return dirty cache ${(channel as OpenChannel).url}")
                    channel
                }
            }
        } catch (exception: SendbirdException) {
            // On error the callback gets a null channel with the exception, and the method returns
            // before the success dispatch.
            ApiHelper.invokeHandler(this.callback as ChannelResultCallback?, ChannelEventLambda(null, exception, 1))
            return
        }
        // Reports whichever OpenChannel the steps above left in channel: the clean cached one, the
        // remote one or the dirty cached one.
        ApiHelper.invokeHandler(this.callback as ChannelResultCallback?, ChannelEventLambda(channel as OpenChannel, null, 1))
    }

    /**
     * Expects an OpenChannel whatever channelType is, and reports only success or the error, never
     * the channel.
     */
    private fun fetchChannel() {
        val type = channelType
        val url = channelUrl
        val cache = useCache
        val manager = channelManager
        var channel: BaseChannel?
        try {
            channel = if (url.isEmpty()) {
                throw SendbirdInvalidArgumentsException("channelUrl shouldn't be empty.").also {
                    SendbirdLog.warning(it.message)
                }
            } else {
                manager.channelCache().getChannelFromCache(url)
            }
            // A clean cached OpenChannel with useCache set ends in a success report without any
            // request.
            if (cache && channel is OpenChannel && !(channel as OpenChannel).isDirty) {
                SendbirdLog.debug("fetching channel from cache: ${(channel as OpenChannel).url}")
            } else {
                val request = when (type) {
                    ChannelType.GROUP -> GetChannelRequest(url, false, 1)
                    ChannelType.OPEN -> OpenChannelRequest(url, false)
                    ChannelType.FEED -> GetChannelRequest(url, false, 0)
                }
                SendbirdLog.debug("fetching channel from api: $url")
                val result = RequestUtils.send(manager.requestQueue, request).get()
                channel = if (result is ResponseSuccess) {
                    SendbirdLog.debug("return from remote")
                    // The created channel is never reported. The cast still throws
                    // ClassCastException when it is not an OpenChannel, and that exception leaves
                    // call() without reaching the callback.
                    manager.channelCache().createChannel(type, result.value as JsonObject, false, true) as OpenChannel
                } else {
                    if (result !is ResponseFailure) {
                        throw NoWhenBranchMatchedException()
                    }
                    if (!cache || channel !is OpenChannel) {
                        // When useCache is set and a dirty OpenChannel is cached, a failed request
                        // is not reported: the callback sees success.
                        throw result.exception
                    }
                    SendbirdLog.debug("remote failed. return dirty cache ${(channel as OpenChannel).url}")
                    channel
                }
            }
        } catch (exception: SendbirdException) {
            // The exception goes to the CompletionHandler, and the return stops the success report
            // below from also firing.
            ApiHelper.invokeHandler(this.callback as CompletionHandler?, SdkResult(exception, 5))
            return
        }
        // Success is signalled by a null exception alone.
        ApiHelper.invokeHandler(this.callback as CompletionHandler?, SdkResult(null as SendbirdException?, 5))
    }
}
