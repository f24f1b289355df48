/*
 * Turns an integer kind into a fixed way of finishing whatever callback is passed to invoke, so
 * one shared function object can stand in for many small lambdas. The kind selects both the
 * argument type that is expected and the outcome. A CompletionCallback gets success, cancel or a
 * fixed error. A CompletionHandler gets null or an empty-user-ids error. A PairCallback gets an
 * empty list or an in-progress error. The two remaining cases read a value from a map or a
 * GroupChannel instead. invoke casts its argument to the type the kind expects, so an argument of
 * the wrong type throws ClassCastException.
 */
package app.sdk

import app.channel.GroupChannel
import app.chat.handler.CompletionCallback
import app.chat.handler.CompletionHandler
import app.chat.viewmodel.PairCallback
import app.config.ConfigCallback
import sendbird.log.SendbirdLog
import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.exception.SendbirdInvalidArgumentsException
import mt.k0_2

/**
 * Holds no state besides kind, so the shared instances below can be reused for every call.
 */
internal class CallbackDispatcher(private val kind: Int) : (Any?) -> Any? {

    /**
     * One preallocated instance per kind from 0 through 29; kind 29 has no branch of its own and
     * falls through to the GroupChannel case in invoke.
     */
    companion object {
        val CASE_0 = CallbackDispatcher(0)
        val CASE_1 = CallbackDispatcher(1)
        val CASE_2 = CallbackDispatcher(2)
        val CASE_3 = CallbackDispatcher(3)
        val CASE_4 = CallbackDispatcher(4)
        val CASE_5 = CallbackDispatcher(5)
        val CASE_6 = CallbackDispatcher(6)
        val CASE_7 = CallbackDispatcher(7)
        val CASE_8 = CallbackDispatcher(8)
        val CASE_9 = CallbackDispatcher(9)
        val CASE_10 = CallbackDispatcher(10)
        val CASE_11 = CallbackDispatcher(11)
        val CASE_12 = CallbackDispatcher(12)
        val CASE_13 = CallbackDispatcher(13)
        val CASE_14 = CallbackDispatcher(14)
        val CASE_15 = CallbackDispatcher(15)
        val CASE_16 = CallbackDispatcher(16)
        val CASE_17 = CallbackDispatcher(17)
        val CASE_18 = CallbackDispatcher(18)
        val CASE_19 = CallbackDispatcher(19)
        val CASE_20 = CallbackDispatcher(20)
        val CASE_21 = CallbackDispatcher(21)
        val CASE_22 = CallbackDispatcher(22)
        val CASE_23 = CallbackDispatcher(23)
        val CASE_24 = CallbackDispatcher(24)
        val CASE_25 = CallbackDispatcher(25)
        val CASE_26 = CallbackDispatcher(26)
        val CASE_27 = CallbackDispatcher(27)
        val CASE_28 = CallbackDispatcher(28)
        val CASE_29 = CallbackDispatcher(29)
    }

    /** Completes, cancels or fails the callback depending on [kind]. */
    private fun deliverCompletion(handler: CompletionCallback) {
        // Reached only for kinds 1 to 4: kinds 1 and 4 both succeed, kind 3 cancels, and kind 2
        // fails with code 800100.
        when (kind) {
            3 -> handler.onCancel()
            1 -> handler.onSuccess()
            2 -> handler.onError(
                SendbirdException(
                    800100,
                    IllegalStateException("ChatMainExecutor is disabled. Current init process interrupted from consecutive SendbirdChat.init() call.")
                )
            )
            else -> handler.onSuccess()
        }
    }

    /** Completes the handler, with an error for the empty user-id cases. */
    private fun deliverSingleResult(handler: CompletionHandler) {
        when (kind) {
            // Kinds 5 and 7 log the warning and report the invalid-arguments error; every other
            // kind routed here (6, 8 to 14 and 16 to 26) completes with null.
            5, 7 -> {
                val emptyArgumentsException = SendbirdInvalidArgumentsException("userIds is empty.")
                SendbirdLog.logWarning(emptyArgumentsException.message)
                handler.onCompleted(emptyArgumentsException)
            }
            else -> handler.onCompleted(null)
        }
    }

    /** Delivers either an in-progress error or an empty result. */
    private fun deliverPairResult(callback: PairCallback) {
        // Kind 27 reports a query already running and gives no list; kind 28 gives an empty list
        // and no error.
        when (kind) {
            27 -> callback.onResult(null, SendbirdException("Query in progress.", 800170))
            else -> callback.onResult(emptyList(), null)
        }
    }

    /**
     * Returns Unit for every kind except 15 and the fallthrough, which return the value they
     * compute instead.
     */
    override fun invoke(value: Any?): Any? {
        when (kind) {
            2 -> deliverCompletion(value as CompletionCallback)
            // Kind 0 always fails the ConfigCallback with code 800111.
            0 -> (value as ConfigCallback).onError(
                SendbirdException(
                    "This configuration is only supported to UIKit users.",
                    800111
                )
            )
            1 -> deliverCompletion(value as CompletionCallback)
            3 -> deliverCompletion(value as CompletionCallback)
            4 -> deliverCompletion(value as CompletionCallback)
            5 -> deliverSingleResult(value as CompletionHandler)
            6 -> deliverSingleResult(value as CompletionHandler)
            7 -> deliverSingleResult(value as CompletionHandler)
            8 -> deliverSingleResult(value as CompletionHandler)
            9 -> deliverSingleResult(value as CompletionHandler)
            10 -> deliverSingleResult(value as CompletionHandler)
            11 -> deliverSingleResult(value as CompletionHandler)
            12 -> deliverSingleResult(value as CompletionHandler)
            13 -> deliverSingleResult(value as CompletionHandler)
            14 -> deliverSingleResult(value as CompletionHandler)
            15 -> {
                val messageResultMap = value as Map<*, *>
                // Kind 15 passes the map's values, not its keys, to k0_2.y0 and hands that result
                // back to the caller.
                val list = k0_2.y0(messageResultMap.values)
                return list
            }
            16 -> deliverSingleResult(value as CompletionHandler)
            17 -> deliverSingleResult(value as CompletionHandler)
            18 -> deliverSingleResult(value as CompletionHandler)
            19 -> deliverSingleResult(value as CompletionHandler)
            20 -> deliverSingleResult(value as CompletionHandler)
            21 -> deliverSingleResult(value as CompletionHandler)
            22 -> deliverSingleResult(value as CompletionHandler)
            23 -> deliverSingleResult(value as CompletionHandler)
            24 -> deliverSingleResult(value as CompletionHandler)
            25 -> deliverSingleResult(value as CompletionHandler)
            26 -> deliverSingleResult(value as CompletionHandler)
            27 -> deliverPairResult(value as PairCallback)
            28 -> deliverPairResult(value as PairCallback)
            else -> return (value as GroupChannel).messageChunk
        }
        return Unit
    }
}
