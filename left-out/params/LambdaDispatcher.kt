/*
 * Packs many one-argument callbacks into a single Function1 type: the constructor fixes caseIndex,
 * and invoke branches on it to cast its argument and then act on it. Depending on the case, it
 * maps the argument (string pass-through, nickname, prefix test), completes a result handler with
 * a fixed error or an empty list, sets JSON builder flags, or installs phases on an HTTP client.
 * The companion holds named shared instances, so callers pass a constant wherever such a lambda is
 * expected.
 */
package params

import app.chat.User
import app.chat.handler.BroadcastFeedScope
import app.chat.handler.ChannelSyncController
import app.chat.handler.CompletionHandler
import app.chat.handler.ListResultHandler
import app.http.phase.PhaseKeys
import app.http.phase.ResponsePhaseKeys
import app.http.retry.RetryConfig
import app.http.validation.ReceiveValidator
import app.http.validation.SendValidator
import app.sdk.SdkEntry
import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.exception.SendbirdInvalidArgumentsException
import com.sendbird.android.exception.SendbirdMalformedDataException
import http.client.HttpClient
import kotlinx.serialization.json.JsonBuilder
import kotlin.jvm.internal.Lambda

// Several small callbacks share this class; caseIndex selects which one runs.
internal class LambdaDispatcher(@JvmField val caseIndex: Int): Lambda<Any?>(1), Function1<Any?, Any?> {
    /**
     * Casts p1 to the type its case expects, so an argument of any other type throws
     * ClassCastException. Handler cases return whatever onResult returns, and the JSON builder
     * cases return Unit.
     */
    override fun invoke(p1: Any?): Any? =
        when (caseIndex) {

            // Cases 0, 2, 4 and 5 return the String unchanged; the cast makes a non-String
            // argument fail here rather than later.
            0 -> p1 as String

            // Cases 1 and 3 map a User to its nickname.
            1 -> (p1 as User).nickname

            2 -> p1 as String

            3 -> (p1 as User).nickname

            4 -> p1 as String

            5 -> p1 as String

            // Cases 6 to 9 complete a CompletionHandler at once: case 7 with no error, the others
            // with a fixed exception.
            6 -> (p1 as CompletionHandler).onResult(
                SendbirdMalformedDataException(
                    "Push tracking id is not available."
                )
            )

            7 -> (p1 as CompletionHandler).onResult(null)

            // The message is built on each call, so it shows SdkEntry.initialized as it is when
            // the callback runs, not when the shared instance was created.
            8 -> (p1 as CompletionHandler).onResult(
                SendbirdException(
                    message = "SendbirdChat.init() is not finished. initCalled: ${SdkEntry.initialized}",
                    code = 800100,
                )
            )

            9 -> (p1 as CompletionHandler).onResult(
                SendbirdMalformedDataException("SessionKey is not valid")
            )

            // Cases 10 to 24 answer a two-argument handler with either (null, exception) for an
            // empty channel URL or a query in progress, or (emptyList(), null). The handler type
            // differs by case, so each constant works only with the handler type its cast names.
            10 -> (p1 as BroadcastFeedScope).onResult(
                null,
                SendbirdException(
                    message = "Query in progress.",
                    code = 800170,
                ),
            )

            11 -> (p1 as BroadcastFeedScope).onResult(
                emptyList(),
                null
            )

            12 -> (p1 as ChannelSyncController).onResult(
                null,
                SendbirdInvalidArgumentsException("channelUrl shouldn't be empty.")
            )

            13 -> (p1 as ChannelSyncController).onResult(
                null,
                SendbirdException(
                    message = "Query in progress.",
                    code = 800170,
                ),
            )

            14 -> (p1 as ChannelSyncController).onResult(emptyList(), null)

            15 -> (p1 as ListResultHandler).onResult(
                null,
                SendbirdException(
                    message = "Query in progress.",
                    code = 800170,
                ),
            )

            16 -> (p1 as ListResultHandler).onResult(emptyList(), null)

            17 -> (p1 as ChannelSyncController).onResult(
                null,
                SendbirdInvalidArgumentsException("channelUrl shouldn't be empty.")
            )

            18 -> (p1 as ChannelSyncController).onResult(
                null,
                SendbirdException(
                    message = "Query in progress.",
                    code = 800170,
                ),
            )

            19 -> (p1 as ChannelSyncController).onResult(emptyList(), null)

            20 -> (p1 as BroadcastFeedScope).onResult(
                null,
                SendbirdException(
                    message = "Query in progress.",
                    code = 800170,
                ),
            )

            21 -> (p1 as BroadcastFeedScope).onResult(
                emptyList(),
                null
            )

            22 -> (p1 as BroadcastFeedScope).onResult(
                null,
                SendbirdInvalidArgumentsException("channelUrl shouldn't be empty.")
            )

            23 -> (p1 as BroadcastFeedScope).onResult(
                null,
                SendbirdException(
                    message = "Query in progress.",
                    code = 800170,
                )
            )

            24 -> (p1 as BroadcastFeedScope).onResult(emptyList(), null)

            // Cases 25 and 26 fit a Json { } builder block: both make decoding skip unknown keys,
            // and case 26 also turns on indented output.
            25 -> {
                val builder = p1 as JsonBuilder
                builder.ignoreUnknownKeys = true
            }

            26 -> {
                val builder = p1 as JsonBuilder
                builder.prettyPrint = true
                builder.ignoreUnknownKeys = true
            }

            // Cases 27 and 28 are Boolean prefix filters that don't overlap, because the prefixes
            // differ right after "SB_". For example, "SB_TEMPLATE_x" matches only 28, and
            // "SB_MESSAGE_TEMPLATE_x" matches only 27.
            27 -> (p1 as String).startsWith("SB_MESSAGE_TEMPLATE_")

            28 -> (p1 as String).startsWith("SB_TEMPLATE_")

            else -> {
                // Every caseIndex outside 0 to 28 lands here. It adds RetryConfig(null, 4) at
                // renderPhase on requestPhases, then adds ReceiveValidator and SendValidator at
                // validatorPhase, in that order. The branch returns what the last add returns.
                val client = p1 as HttpClient
                client.requestPhases.add(PhaseKeys.renderPhase, RetryConfig(null, 4))
                val phase = ResponsePhaseKeys.validatorPhase
                val phases = client.phases
                phases.add(phase, ReceiveValidator(null))
                phases.add(phase, SendValidator(null))
            }
        }

    /**
     * Each instance is created once with the companion object and holds only caseIndex, so one
     * constant can be passed as a callback any number of times. INSTALL_INTERCEPTORS uses 29,
     * which reaches the else branch.
     */
    companion object {
        @JvmField val STRING_IDENTITY = LambdaDispatcher(0)
        @JvmField val USER_NICKNAME = LambdaDispatcher(1)
        @JvmField val STRING_IDENTITY_2 = LambdaDispatcher(2)
        @JvmField val USER_NICKNAME_2 = LambdaDispatcher(3)
        @JvmField val STRING_IDENTITY_3 = LambdaDispatcher(4)
        @JvmField val STRING_IDENTITY_4 = LambdaDispatcher(5)
        @JvmField val COMPLETE_WITHOUT_ERROR = LambdaDispatcher(7)
        @JvmField val INIT_NOT_FINISHED = LambdaDispatcher(8)
        @JvmField val FEED_QUERY_IN_PROGRESS = LambdaDispatcher(10)
        @JvmField val FEED_EMPTY_RESULT = LambdaDispatcher(11)
        @JvmField val SYNC_EMPTY_CHANNEL_URL = LambdaDispatcher(12)
        @JvmField val SYNC_QUERY_IN_PROGRESS = LambdaDispatcher(13)
        @JvmField val SYNC_EMPTY_RESULT = LambdaDispatcher(14)
        @JvmField val LIST_QUERY_IN_PROGRESS = LambdaDispatcher(15)
        @JvmField val LIST_EMPTY_RESULT = LambdaDispatcher(16)
        @JvmField val SYNC_EMPTY_CHANNEL_URL_2 = LambdaDispatcher(17)
        @JvmField val SYNC_QUERY_IN_PROGRESS_2 = LambdaDispatcher(18)
        @JvmField val SYNC_EMPTY_RESULT_2 = LambdaDispatcher(19)
        @JvmField val FEED_QUERY_IN_PROGRESS_2 = LambdaDispatcher(20)
        @JvmField val FEED_EMPTY_RESULT_2 = LambdaDispatcher(21)
        @JvmField val FEED_EMPTY_CHANNEL_URL = LambdaDispatcher(22)
        @JvmField val FEED_QUERY_IN_PROGRESS_3 = LambdaDispatcher(23)
        @JvmField val FEED_EMPTY_RESULT_3 = LambdaDispatcher(24)
        @JvmField val IGNORE_UNKNOWN_KEYS_JSON = LambdaDispatcher(25)
        @JvmField val PRETTY_PRINT_JSON = LambdaDispatcher(26)
        @JvmField val MESSAGE_TEMPLATE_KEY_FILTER = LambdaDispatcher(27)
        @JvmField val TEMPLATE_KEY_FILTER = LambdaDispatcher(28)
        @JvmField val INSTALL_INTERCEPTORS = LambdaDispatcher(29)
    }
}
