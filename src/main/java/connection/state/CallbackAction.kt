package connection.state

import app.chat.handler.DisconnectCompletionHandler

/**
 * The action to invoke the passed [DisconnectCompletionHandler.onComplete].
 */
internal class CallbackAction(private val handler: DisconnectCompletionHandler?, val kind: Int) : () -> Unit {

    /**
     * A null handler makes this a no-op; kind is not read here.
     */
    override fun invoke() {
        handler?.onComplete()
    }
}
