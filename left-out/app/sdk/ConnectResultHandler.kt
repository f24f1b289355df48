/*
 * Reacts to the outcome of a chat connection with either a channel load or a failure callback, and
 * the integer kind fixed at construction chooses which screen model and which fetcher are used.
 * onConnected is the only entry point. It casts target and callbackArg to the types its kind
 * expects, so a mismatched pair throws ClassCastException at the first cast. Kind 0 forwards the
 * raw user and exception to another ConnectHandler. Every other kind looks only at whether user is
 * null, ignores exception, and either fetches the model's channel URL or calls onConnectFailed on
 * the ChannelListSettings argument. Kinds 8 to 11 use OpenChannelFetcher and the rest use
 * ChannelFetcher.
 */
package app.sdk

import callback.ConnectHandler
import channel.ChannelFetcher
import channel.OpenChannelFetcher
import com.sendbird.android.exception.SendbirdException
import app.ui.dispatch.DispatchLambda
import fetch.ChannelFetchCallback
import app.utils.SharedHelpers
import app.sdk.util.ApiHelper
import settings.ChannelListSettings
import user.ChatUser
import viewmodel.ChannelBannedModel
import viewmodel.ChannelInfoModel
import viewmodel.ChannelMembersModel
import viewmodel.ChannelModel
import viewmodel.ChannelModerationModel
import viewmodel.ChannelPushModel
import viewmodel.ChannelSettingsModel
import viewmodel.ChannelThreadModel
import viewmodel.OpenChannelFetchCallback
import viewmodel.OpenChannelMembersModel
import viewmodel.OpenChannelModel
import viewmodel.OpenChannelModerationModel
import viewmodel.OpenChannelSettingsModel

/**
 * Handles the result of a connection for the caller selected by [kind].
 */
class ConnectResultHandler : ConnectHandler {
    /**
     * Selects the branch in onConnected. Values 0 to 11 have their own branches, and any other
     * value falls into the final else, which expects a ChannelPushModel target.
     */
    val kind: Int
    /**
     * For kind 0 this is the ConnectHandler that receives the forwarded result; for every other
     * kind it is the model whose channelUrl is fetched.
     */
    val target: Any
    /**
     * For kind 0 this is a String passed into DispatchLambda; for every other kind it is the
     * ChannelListSettings that gets onConnectFailed, onNoChannel or the fetch callback.
     */
    val callbackArg: Any

    constructor(kind: Int, target: Any, callbackArg: Any) {
        this.kind = kind
        this.target = target
        this.callbackArg = callbackArg
    }

    /**
     * The fetch callbacks receive their own number, which matches kind only for 1 to 4. Kind 5
     * passes 6, kind 6 passes 7, kind 7 passes 8 and the else branch passes 9. The open-channel
     * kinds 8, 9, 10 and 11 pass 1, 2, 3 and 4 to OpenChannelFetchCallback.
     */
    override fun onConnected(user: ChatUser?, exception: SendbirdException?) {
        val kind: Int = kind
        val callbackArg: Any = callbackArg
        val target: Any = target
        when (kind) {
            0 -> {
                // The result is forwarded through ApiHelper.dispatchWithStackTrace with the fixed
                // DispatchLambda kind 29, and user and exception are passed along unchanged.
                ApiHelper.dispatchWithStackTrace(
                    target as ConnectHandler, DispatchLambda(
                        callbackArg as String, user, exception, 29
                    )
                )
                return
            }
            1 -> {
                target as ChannelModel
                val handler: ChannelListSettings = callbackArg as ChannelListSettings
                // A non-null user is the only success test. A user that arrives with a non-null
                // exception still leads to the fetch, and a null user leads to onConnectFailed
                // even when exception is null.
                if (user != null) {
                    ChannelFetcher.fetchChannel(
                        target.channelUrl,
                        ChannelFetchCallback(1, target, handler)
                    )
                    return
                }
                handler.onConnectFailed()
                return
            }
            2 -> {
                target as ChannelMembersModel
                val handler: ChannelListSettings = callbackArg as ChannelListSettings
                if (user != null) {
                    ChannelFetcher.fetchChannel(
                        target.channelUrl,
                        ChannelFetchCallback(2, target, handler)
                    )
                    return
                }
                handler.onConnectFailed()
                return
            }
            3 -> {
                target as ChannelSettingsModel
                val handler: ChannelListSettings = callbackArg as ChannelListSettings
                if (user != null) {
                    ChannelFetcher.fetchChannel(
                        target.channelUrl,
                        ChannelFetchCallback(3, target, handler)
                    )
                    return
                }
                handler.onConnectFailed()
                return
            }
            4 -> {
                target as ChannelThreadModel
                val handler: ChannelListSettings = callbackArg as ChannelListSettings
                if (user != null) {
                    ChannelFetcher.fetchChannel(
                        target.channelUrl,
                        ChannelFetchCallback(4, target, handler)
                    )
                    return
                }
                handler.onConnectFailed()
                return
            }
            5 -> {
                target as ChannelModerationModel
                val handler: ChannelListSettings = callbackArg as ChannelListSettings
                if (user != null) {
                    ChannelFetcher.fetchChannel(
                        target.channelUrl,
                        ChannelFetchCallback(6, target, handler)
                    )
                    return
                }
                handler.onConnectFailed()
                return
            }
            6 -> {
                target as ChannelInfoModel
                val handler: ChannelListSettings = callbackArg as ChannelListSettings
                if (user != null) {
                    ChannelFetcher.fetchChannel(
                        target.channelUrl,
                        ChannelFetchCallback(7, target, handler)
                    )
                    return
                }
                handler.onConnectFailed()
                return
            }
            7 -> {
                target as ChannelBannedModel
                val handler: ChannelListSettings = callbackArg as ChannelListSettings
                if (user != null) {
                    ChannelFetcher.fetchChannel(
                        target.channelUrl,
                        ChannelFetchCallback(8, target, handler)
                    )
                    return
                }
                handler.onConnectFailed()
                return
            }
            8 -> {
                target as OpenChannelModel
                val handler: ChannelListSettings = callbackArg as ChannelListSettings
                if (user != null) {
                    // Kinds 8 to 11 switch to OpenChannelFetcher. OpenChannelFetchCallback takes
                    // its number as the last argument, after target and handler, unlike
                    // ChannelFetchCallback.
                    OpenChannelFetcher.fetchChannel(
                        target.channelUrl,
                        OpenChannelFetchCallback(target, handler, 1)
                    )
                    return
                }
                handler.onConnectFailed()
                return
            }
            9 -> {
                target as OpenChannelMembersModel
                val handler: ChannelListSettings = callbackArg as ChannelListSettings
                if (user != null) {
                    OpenChannelFetcher.fetchChannel(
                        target.channelUrl,
                        OpenChannelFetchCallback(target, handler, 2)
                    )
                    return
                }
                handler.onConnectFailed()
                return
            }
            10 -> {
                // Unlike kinds 1 to 9 and 11, this branch checks the channel URL first. When the
                // user is connected but the URL is null or empty, it calls onNoChannel instead of
                // fetching. The casts happen only inside each path.
                if (user != null) {
                    val channelUrl: String = (target as OpenChannelModerationModel).channelUrl
                    if (SharedHelpers.isNotNullOrEmpty(channelUrl)) {
                        OpenChannelFetcher.fetchChannel(
                            channelUrl,
                            OpenChannelFetchCallback(target, callbackArg as ChannelListSettings, 3)
                        )
                        return
                    }
                    (callbackArg as ChannelListSettings).onNoChannel()
                    return
                }
                (callbackArg as ChannelListSettings).onConnectFailed()
                return
            }
            11 -> {
                target as OpenChannelSettingsModel
                val handler: ChannelListSettings = callbackArg as ChannelListSettings
                if (user != null) {
                    OpenChannelFetcher.fetchChannel(
                        target.channelUrl,
                        OpenChannelFetchCallback(target, handler, 4)
                    )
                    return
                }
                handler.onConnectFailed()
                return
            }
            else -> {
                // Covers kind 12 and any other unlisted value. It uses the same empty-URL check as
                // kind 10, but goes through ChannelFetcher with callback number 9. When user is
                // null, only callbackArg is cast, so a wrong target type goes unnoticed on the
                // failure path.
                if (user != null) {
                    val channelUrl: String = (target as ChannelPushModel).channelUrl
                    if (SharedHelpers.isNotNullOrEmpty(channelUrl)) {
                        ChannelFetcher.fetchChannel(
                            channelUrl,
                            ChannelFetchCallback(9, target, callbackArg as ChannelListSettings)
                        )
                        return
                    }
                    (callbackArg as ChannelListSettings).onNoChannel()
                    return
                }
                (callbackArg as ChannelListSettings).onConnectFailed()
                return
            }
        }
    }
}
