/*
 * Bundles many small single-argument functions into one class, where the integer type chosen at
 * construction decides what invoke does with its argument. Invoke casts the argument to whatever
 * that type expects. It then either returns a derived value, such as a user id, a query fragment
 * or an error text, or passes a result to a handler and returns Unit. Several groups of types
 * share a helper method that switches on type again, so such a type's behaviour is split between
 * its branch in invoke and its branch in the helper. Instances keep no state other than type, so
 * the companion instances can be shared freely.
 */
package app.filemessage

import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.exception.SendbirdInvalidArgumentsException
import kotlin.jvm.internal.Lambda
import app.socket.AckEntry
import app.chat.User
import app.chat.handler.BroadcastHandler
import app.chat.handler.CompletionHandler
import app.chat.handler.FeedbackCallback
import app.chat.handler.ResultHandler
import app.chat.viewmodel.ChatViewModel
import app.chat.viewmodel.ChannelViewModel
import app.chat.viewmodel.ErrorCallback
import app.chat.viewmodel.OpenChannelViewModel
import app.chat.viewmodel.PagedListViewModel
import app.chat.viewmodel.QueryListViewModel
import app.channel.GroupChannel
import app.callbacks.ChannelSyncManager
import app.callbacks.ConnectionEventHandler
import app.collections.EmptyList
import app.fetch.MemberFetchCallback
import app.query.QueryUtils
import app.request.RequestEntry
import enumutil.ChannelType

// A group of single-argument functions selected by type.
class ChannelFunction(val type: Int) : Lambda<Any?>(1), (Any?) -> Any? {

    /**
     * Each shared instance fixes one type value and is handed out as a plain (Any?) -> Any?
     * function; the argument a caller supplies must match the cast invoke makes for that type, or
     * the cast throws.
     */
    companion object {
        @JvmField val syncInfo = ChannelFunction(0)
        @JvmField val ownerInfoFirst = ChannelFunction(1)
        @JvmField val ownerInfoSecond = ChannelFunction(2)
        @JvmField val ownerInfoThird = ChannelFunction(3)
        @JvmField val ownerInfoFourth = ChannelFunction(4)
        @JvmField val interruptedRequestMessage = ChannelFunction(6)
        @JvmField val userIdFirst = ChannelFunction(7)
        @JvmField val userIdSecond = ChannelFunction(8)
        @JvmField val userIdThird = ChannelFunction(9)
        @JvmField val userIdFourth = ChannelFunction(10)
        @JvmField val connectionEventBroadcast = ChannelFunction(11)
        @JvmField val emptyBroadcastFirst = ChannelFunction(12)
        @JvmField val emptyBroadcastSecond = ChannelFunction(13)
        @JvmField val channelTypeValue = ChannelFunction(14)
        @JvmField val uninhabitedFirst = ChannelFunction(15)
        @JvmField val uninhabitedSecond = ChannelFunction(16)
        @JvmField val avParam = ChannelFunction(17)
        @JvmField val userAgentParam = ChannelFunction(18)
        @JvmField val userIdParam = ChannelFunction(19)
        @JvmField val expiringSessionParam = ChannelFunction(20)
        @JvmField val useLocalCacheParam = ChannelFunction(21)
        @JvmField val requestToString = ChannelFunction(22)
        @JvmField val entryToQueryPair = ChannelFunction(23)
        @JvmField val completeWithoutError = ChannelFunction(24)
        @JvmField val deleteFeedbackNullError = ChannelFunction(25)
        @JvmField val formNotInMessageError = ChannelFunction(26)
        @JvmField val updateFeedbackNullError = ChannelFunction(27)
        @JvmField val queryInProgressError = ChannelFunction(28)
        @JvmField val emptyQueryResult = ChannelFunction(29)
    }

    /**
     * Every branch reads the same userId property, so types 7 to 10 give the same result for the
     * same user.
     */
    fun userIdOf(user: User): String {
        return when (type) {
            7 -> user.userId
            8 -> user.userId
            9 -> user.userId
            else -> user.userId
        }
    }

    /**
     * Appends the argument's string form to a fixed key, giving a fragment that starts with an
     * ampersand; for example userIdParam with "abc" yields "&user_id=abc", and any type outside 17
     * to 20 falls through to the use_local_cache key.
     */
    fun queryParamOf(value: Any): String {
        return when (type) {
            17 -> "&av=" + value
            18 -> "&SB-SDK-User-Agent=" + value
            19 -> "&user_id=" + value
            20 -> "&expiring_session=" + value
            else -> "&use_local_cache=" + value
        }
    }

    /**
     * As with userIdOf, every branch returns ownerInfo, so types 1 to 4 return the same value for
     * the same channel.
     */
    fun ownerInfoOf(groupChannel: GroupChannel): OwnerInfo {
        return when (type) {
            1 -> groupChannel.ownerInfo
            2 -> groupChannel.ownerInfo
            3 -> groupChannel.ownerInfo
            else -> groupChannel.ownerInfo
        }
    }

    /**
     * Type 28 reports a failure with code 800170 and a null result; every other type that reaches
     * here reports an empty list with a null error, so the handler gets exactly one of the two
     * set.
     */
    fun notifyQueryResult(handler: ResultHandler) {
        when (type) {
            28 -> handler.onResult(null, SendbirdException("Query in progress.", 800170))
            else -> handler.onResult(EmptyList, null)
        }
    }

    /**
     * Dispatches on type: value branches return their result directly, while handler branches call
     * the matching helper and return Unit. Any type above 28 lands in the last branch and behaves
     * like emptyQueryResult.
     */
    override fun invoke(p1: Any?): Any? {
        return when (type) {
            0 -> (p1 as GroupChannel).syncInfo
            1 -> ownerInfoOf(p1 as GroupChannel)
            2 -> ownerInfoOf(p1 as GroupChannel)
            3 -> ownerInfoOf(p1 as GroupChannel)
            4 -> ownerInfoOf(p1 as GroupChannel)
            5 -> (p1 as GroupChannel).messageOffsetTimestamp
            6 -> "Request[" + (p1 as AckEntry).requestId + "] was interrupted before receiving ack from the server. Maybe the connection was closed."
            7 -> userIdOf(p1 as User)
            8 -> userIdOf(p1 as User)
            9 -> userIdOf(p1 as User)
            10 -> userIdOf(p1 as User)
            11 -> {
                onBroadcast(p1 as BroadcastHandler)
                Unit
            }
            12 -> {
                onBroadcast(p1 as BroadcastHandler)
                Unit
            }
            13 -> {
                onBroadcast(p1 as BroadcastHandler)
                Unit
            }
            14 -> (p1 as ChannelType).value
            // These functions take a parameter that can never hold a value, so any call fails.
            15 -> p1 as Nothing
            16 -> p1 as Nothing
            // The argument is forced non-null before formatting, so passing null throws a
            // NullPointerException instead of producing a fragment.
            17 -> queryParamOf(p1!!)
            18 -> queryParamOf(p1!!)
            19 -> queryParamOf(p1!!)
            20 -> queryParamOf(p1!!)
            21 -> queryParamOf(p1!!)
            22 -> (p1 as RequestEntry).toString()
            23 -> {
                // Both key and value must be Strings; an entry of "limit" to "20" becomes
                // "limit=20", while a null or non-String key or value makes the cast throw.
                val entry = p1 as Map.Entry<*, *>
                (entry.key as String) + "=" + (entry.value as String)
            }
            24 -> {
                notifyCompletion(p1 as CompletionHandler)
                Unit
            }
            25 -> {
                notifyCompletion(p1 as CompletionHandler)
                Unit
            }
            26 -> {
                notifyCompletion(p1 as CompletionHandler)
                Unit
            }
            27 -> {
                val feedbackCallback = p1 as FeedbackCallback
                val error = SendbirdInvalidArgumentsException("updateFeedback. feedback is null.")
                (feedbackCallback as ErrorCallback).onError(error)
                Unit
            }
            28 -> {
                notifyQueryResult(p1 as ResultHandler)
                Unit
            }
            else -> {
                notifyQueryResult(p1 as ResultHandler)
                Unit
            }
        }
    }

    /**
     * Type 24 completes with a null error, type 25 with the deleteFeedback argument error, and
     * every other type with the form-ownership error.
     */
    fun notifyCompletion(handler: CompletionHandler) {
        when (type) {
            24 -> handler.onComplete(null)
            25 -> handler.onComplete(SendbirdInvalidArgumentsException("deleteFeedback. feedback is null"))
            else -> handler.onComplete(SendbirdInvalidArgumentsException("This form does not belong to the message."))
        }
    }

    /**
     * Only type 11 acts on the handler; every other type accepts it and returns without touching
     * it.
     */
    fun onBroadcast(handler: BroadcastHandler) {
        when (type) {
            11 -> {
                val eventHandler = handler as ConnectionEventHandler
                val target = eventHandler.target
                // The handler carries its own type and target, and the target is cast to the class
                // that type implies, so a mismatched pair throws ClassCastException.
                when (eventHandler.type) {
                    0 -> (target as ChannelSyncManager).refresh()
                    1 -> (target as ChatViewModel).refresh()
                    2 -> {
                        val viewModel = target as ChannelViewModel
                        // Refresh is posted only once both the channel and the collection exist;
                        // otherwise the event is ignored.
                        if (viewModel.channel != null && viewModel.collection != null) {
                            viewModel.refreshed.postValue(true)
                        }
                    }
                    3 -> {
                        val viewModel = target as PagedListViewModel
                        // The existing query is disposed first and only then is loadInitial
                        // called; the last branch repeats the same two steps for a
                        // QueryListViewModel.
                        QueryUtils.dispose(viewModel.query)
                        viewModel.loadInitial()
                    }
                    4 -> {
                        val channel = (target as OpenChannelViewModel).channel
                        // Nothing happens when the view model has no channel; otherwise the
                        // channel refreshes with a callback built from this event handler.
                        channel?.refresh(true, MemberFetchCallback(eventHandler, 2))
                    }
                    else -> {
                        val viewModel = target as QueryListViewModel
                        QueryUtils.dispose(viewModel.query)
                        viewModel.loadInitial()
                    }
                }
            }
            // Nothing to do for these events.
            12 -> {}
            else -> {}
        }
    }
}
