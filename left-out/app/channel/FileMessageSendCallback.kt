/*
 * Handles the result of sending a file message. Type 0 hands the message and error to a thread
 * waiting on a CountDownLatch, and any other type updates a ChatSession, with res as an optional
 * string passed to the Defaults send hooks.
 */
package app.channel

import app.chat.handler.FileMessageCallback
import app.chat.viewmodel.ChatSession
import app.chat.viewmodel.Defaults
import app.log.Log2
import app.message.FileMessage2
import com.sendbird.android.exception.SendbirdException
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref

internal class FileMessageSendCallback(
    private val type: Int,
    private val instance: Any?,
    private val res: Any?
) :
    FileMessageCallback {
    override fun onResult(message: FileMessage2?, error: SendbirdException?) {
        when (type) {
            0 -> {
                val resultLatch = instance as Ref.ObjectRef<Any?>
                val latch = res as CountDownLatch
                // The result is stored before countDown so the waiting thread reads it once
                // released.
                resultLatch.element = Pair(message, error)
                latch.countDown()
            }

            else -> {
                instance as ChatSession
                if (error != null) {
                    Log2.error(error)
                    message?.let {
                        Defaults.DEFAULT.onSendFailed(it, res as String?)
                        instance.notifyDataChanged()
                    }
                } else {
                    if (message != null)
                        // Only a message still pending is moved to messageList, so a repeated or
                        // unknown success callback adds nothing and notifies nothing.
                        if ((instance).pendingMessages.remove(message)) {
                            Log2.infoFormat("++ sent message : %s", message)
                            instance.messageList.add(message)
                            Defaults.DEFAULT.onSendSucceeded(message, res as String?)
                            instance.notifyDataChanged()

                        }
                }
            }
        }
    }

}
