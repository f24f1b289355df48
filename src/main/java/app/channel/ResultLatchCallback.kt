/*
 * Stores a multiple-files send result as a message and error pair in a shared reference, then
 * releases the latch so a blocked caller can read it.
 */
package app.channel

import app.chat.handler.ResultCallback
import app.message.MultipleFilesMessage
import com.sendbird.android.exception.SendbirdException
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref

internal class ResultLatchCallback(
    private val instance: Ref.ObjectRef<Any?>,
    private val res: CountDownLatch
) : ResultCallback {
    override fun onResult(result: MultipleFilesMessage?, error: SendbirdException?) {
        instance.element = Pair(result, error)
        res.countDown()
    }
}
