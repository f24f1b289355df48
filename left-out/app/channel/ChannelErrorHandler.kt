/*
 * Routes one completion error to a destination chosen by the operation code, casting receiver and
 * argument to types that depend on that code. Codes 0 and 1 hand the exception to a waiting thread
 * by storing it and then releasing a latch. Code 2 forwards it to a callback holder and logs the
 * message. Any other code posts the message and the exception as a pair to a view model.
 */
package app.channel

import android.util.Pair
import app.chat.handler.CompletionHandler
import app.message.ChatMessage
import app.ui.CallbackHolder
import app.uikit.log.UikitLog
import app.chat.viewmodel.ChatViewModel
import com.sendbird.android.exception.SendbirdException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicReference
import kotlin.jvm.internal.Ref

class ChannelErrorHandler(
    @JvmField val operation: Int,
    @JvmField val receiver: Any?,
    @JvmField val argument: Any?
) : CompletionHandler {
    override fun onError(exception: SendbirdException?) {
        when (this.operation) {
            0 -> {
                (this.receiver as Ref.ObjectRef<SendbirdException?>).element = exception
                (this.argument as CountDownLatch).countDown()
            }
            1 -> {
                // Reads the UIKit instance field; the value is not used.
                com.sendbird.uikit.h_2.a
                // Only a non-null exception is stored, so on success the reference keeps whatever
                // value it already held.
                if (exception != null) {
                    (this.receiver as AtomicReference<Any?>).set(exception)
                }
                (this.argument as CountDownLatch).countDown()
            }
            2 -> {
                (this.receiver as CallbackHolder?)?.onError(exception)
                UikitLog.dev("++ deleted message : %s", this.argument as ChatMessage?)
            }
            else -> {
                (this.receiver as ChatViewModel).messageResult.postValue(Pair.create(this.argument as ChatMessage?, exception))
            }
        }
    }
}
