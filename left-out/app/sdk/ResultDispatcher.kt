/*
 * Turns a finished ApiResult into a call on the callback type named by the integer kind, acting as
 * a one-argument Kotlin function whose argument is that callback. invoke casts the argument and
 * either hands it to consume, accept, deliver or dispatch (for kinds that share a callback type)
 * or calls the handler directly. The first kind of each pair (0, 2 and 5) treats payload as
 * Success and unwraps its value. Kinds 1, 3, 4, 6, 7, 8 and every kind from 9 up treat payload as
 * Failure and pass its exception along with null results. A payload or callback of the wrong type
 * for the kind throws ClassCastException.
 */
package app.sdk

import app.chat.handler.CompletionHandler
import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.shadow.com.google.gson.u_2
import data.EmojiContainer
import emoji.EmojiManager
import errors.ExceptionLogger
import handlers.ChannelListSettingsHandler
import handlers.ConfigCallback
import handlers.DataHandler
import handlers.MultiDataHandler
import handlers.UserProfileHandler
import kotlin.jvm.internal.Lambda
import listener.EmojiListener
import profile.UserProfile
import app.sdk.util.ApiResult
import result.Failure
import result.Success
import settings.ChannelListSettings
import viewmodel.CollectionHandler

/**
 * Delivers an API result to the callback passed to [invoke]; [kind] selects the callback type.
 */
class ResultDispatcher : Lambda<Unit>, Function1<Any?, Unit> {
    /**
     * Fixed per instance. Kinds 0 to 28 are routed explicitly in invoke, and any other value
     * reaches the CollectionHandler branch.
     */
    val kind: Int
    /**
     * Must be a Success for kinds 0, 2 and 5 and a Failure for every other kind, because each
     * branch casts it without checking.
     */
    val payload: ApiResult

    /**
     * super(1) declares the lambda's arity as one, matching Function1.invoke.
     */
    constructor(payload: ApiResult, kind: Int) : super(1) {
        this.kind = kind
        this.payload = payload
    }

    override fun invoke(obj: Any?) {
        val kind: Int = this.kind
        val payload: Any = this.payload
        when (kind) {
            // Kinds that share a callback type go to helpers, which read kind again to choose
            // between the success and failure paths.
            0, 1 -> {
                consume(obj as EmojiListener)
                return
            }
            2, 3 -> {
                accept(obj as ChannelListSettingsHandler)
                return
            }
            4 -> {
                (obj as DataHandler).onResult(
                    null,
                    (payload as Failure).exception
                )
                return
            }
            5, 6 -> {
                deliver(obj as UserProfileHandler)
                return
            }
            7 -> {
                (obj as MultiDataHandler).onResult(
                    null,
                    null,
                    (payload as Failure).exception
                )
                return
            }
            8 -> {
                (obj as ConfigCallback).onResult(
                    (payload as Failure).exception
                )
                return
            }
            // Twenty kinds share the CompletionHandler path, and dispatch gives each of them the
            // same outcome.
            9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28 -> {
                dispatch(obj as CompletionHandler)
                return
            }
            else -> {
                (obj as CollectionHandler).onResult(
                    null,
                    (payload as Failure).exception
                )
                return
            }
        }
    }

    /**
     * Kind 0 builds an EmojiContainer from the success value and hands it to EmojiManager with
     * true. Kind 1 logs the failure's exception and does nothing when that exception is null.
     */
    fun consume(listener: EmojiListener) {
        val payload: ApiResult = payload
        val kind: Int = kind
        if (kind == 0) {
            val value: Any? = (payload as Success).value
            EmojiManager.updateEmojiContainer(
                EmojiContainer(
                    value as u_2
                ), true
            )
        } else {
            val exception: SendbirdException? = (payload as Failure).exception
            if (exception != null) {
                ExceptionLogger.log(exception)
            }
        }
    }

    /**
     * Kind 2 wraps the success value in a new ChannelListSettings and passes a null error. Kind 3
     * passes null settings with the failure's exception, which may itself be null.
     */
    fun accept(handler: ChannelListSettingsHandler) {
        val kind: Int = kind
        val payload: Any = payload
        if (kind == 2) {
            handler.onResult(
                ChannelListSettings(
                    (payload as Success).value as u_2
                ), null as SendbirdException?
            )
        } else {
            handler.onResult(
                null as ChannelListSettings?,
                (payload as Failure).exception
            )
        }
    }

    /**
     * Uses the same success/failure split as accept: kind 5 builds a UserProfile from the value,
     * and kind 6 passes the failure's exception.
     */
    fun deliver(handler: UserProfileHandler) {
        val kind: Int = kind
        val payload: Any = payload
        if (kind == 5) {
            handler.onResult(
                UserProfile((payload as Success).value as u_2),
                null as SendbirdException?
            )
        } else {
            handler.onResult(null as UserProfile?, (payload as Failure).exception)
        }
    }

    /**
     * Every branch, including else, calls onCompleted with the failure's exception, so the outcome
     * does not depend on which of kinds 9 to 28 is set. Through invoke, the else branch receives
     * only kind 28.
     */
    fun dispatch(handler: CompletionHandler) {
        val result: ApiResult = payload
        when (kind) {
            9 -> {
                handler.onCompleted((result as Failure).exception)
                return
            }
            10 -> {
                handler.onCompleted((result as Failure).exception)
                return
            }
            11 -> {
                handler.onCompleted((result as Failure).exception)
                return
            }
            12 -> {
                handler.onCompleted((result as Failure).exception)
                return
            }
            13 -> {
                handler.onCompleted((result as Failure).exception)
                return
            }
            14 -> {
                handler.onCompleted((result as Failure).exception)
                return
            }
            15 -> {
                handler.onCompleted((result as Failure).exception)
                return
            }
            16 -> {
                handler.onCompleted((result as Failure).exception)
                return
            }
            17 -> {
                handler.onCompleted((result as Failure).exception)
                return
            }
            18 -> {
                handler.onCompleted((result as Failure).exception)
                return
            }
            19 -> {
                handler.onCompleted((result as Failure).exception)
                return
            }
            20 -> {
                handler.onCompleted((result as Failure).exception)
                return
            }
            21 -> {
                handler.onCompleted((result as Failure).exception)
                return
            }
            22 -> {
                handler.onCompleted((result as Failure).exception)
                return
            }
            23 -> {
                handler.onCompleted((result as Failure).exception)
                return
            }
            24 -> {
                handler.onCompleted((result as Failure).exception)
                return
            }
            25 -> {
                handler.onCompleted((result as Failure).exception)
                return
            }
            26 -> {
                handler.onCompleted((result as Failure).exception)
                return
            }
            27 -> {
                handler.onCompleted((result as Failure).exception)
                return
            }
            else -> {
                handler.onCompleted((result as Failure).exception)
                return
            }
        }
    }
}
