/*
 * Handles user message send and update results in four modes picked by type. Mode 0 hands message
 * and error to a latch waiter, mode 1 and the default branch apply an updated message to a session
 * list, and mode 2 completes a pending send on a ChatSession. Instance and res are cast per mode.
 */
package app.channel

import app.chat.handler.MessageResultCallback
import app.chat.viewmodel.ChannelSession
import app.chat.viewmodel.ChatSession
import app.chat.viewmodel.Defaults
import app.log.Log2
import app.message.UserMessage
import callbacks.ErrorCallback
import com.sendbird.android.exception.SendbirdException
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref

internal class MessageSendCallback(
    private val type: Int,
    private val instance: Any?,
    private val res: Any?
) : MessageResultCallback {
    override fun onResult(message: UserMessage?, error: SendbirdException?) {
        when (this.type) {
            0 -> {
                val resultLatch = instance as Ref.ObjectRef<Any?>
                val latch = res as CountDownLatch
                resultLatch.element = Pair(message, error)
                latch.countDown()
            }

            // Mode 1 forwards error to the ErrorCallback even on success, so it is called with
            // null then.
            1 -> {

                if (message != null) {
                    (instance as ChannelSession).messageList.update(message)
                    (instance).notifyDataChanged("EVENT_MESSAGE_UPDATED")
                }
                (res as ErrorCallback?)?.onError(error)
                Log2.infoFormat("++ updated message : %s", message)
            }

            2 -> {
                instance as ChatSession
                if (error != null) {
                    Log2.error(error)
                    // Unlike the success path, the failure hook is called even when message is
                    // null.
                    Defaults.DEFAULT.onSendFailed(message, res as String?)
                    instance.notifyDataChanged()
                } else {
                    if (message != null)
                        // Remove returning false means the message was not pending, and nothing is
                        // added or notified.
                        if ((instance).pendingMessages.remove(message)) {
                            Log2.infoFormat("++ sent message : %s", message)
                            instance.messageList.add(message)
                            Defaults.DEFAULT.onSendSucceeded(message, res as String?)
                            instance.notifyDataChanged()
                        }
                }

            }

            else -> {
                instance as ChatSession
                // In the default mode an error skips the list update, and on success no callback
                // is invoked.
                if (error != null) {
                    (res as ErrorCallback?)?.onError(error)
                } else {
                    Log2.infoFormat("++ updated message : %s", message)
                    if (message != null) {
                        (instance).messageList.update(message)
                        (instance).notifyDataChanged()
                    }
                }
            }
        }
    }

}
