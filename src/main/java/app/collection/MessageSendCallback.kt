/*
 * Reports a finished message load: with no stored error, it gives the batch's messages to the
 * optional handler, then reports any messages to upsert as sent to the collection; otherwise it
 * gives the handler the error.
 */
package app.collection

import handler.LoadMessagesHandler
import sendbird.log.SendbirdLog
import com.sendbird.android.exception.SendbirdException
import java.util.concurrent.atomic.AtomicReference

internal class MessageSendCallback(
    private val error: AtomicReference<SendbirdException?>,
    private val collection: BaseMessageCollection,
    private val handler: LoadMessagesHandler?,
    private val result: AtomicReference<MessageBatch?>,
    private val kind: Int
) : (BaseMessageCollection) -> Unit {
    override fun invoke(collection: BaseMessageCollection) {
        when (val err = error.get()) {
            null -> {
                // The result must be set whenever the error is null, or the !! throws.
                handler?.onResult(result.get()!!.messages, null)
                val upsertToSentMessages = result.get()!!.upsertToSentMessages
                if (upsertToSentMessages.isNotEmpty()) {
                    if (kind == 0) {
                        SendbirdLog.debug("notify updated (SENT)")
                    }
                    // Notifies the collection passed to the constructor. Kind only decides whether
                    // the debug line above is logged.
                    this.collection.notifyMessagesUpdated(
                        CollectionEventSource.EVENT_MESSAGE_SENT,
                        upsertToSentMessages, true
                    )
                }
            }

            else -> {
                handler?.onResult(null, err)
            }
        }
    }
}
