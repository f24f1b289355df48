package connection.state

import app.chat.handler.CompletionHandler2

/**
 * The action to invoke the passed [CompletionHandler2.onComplete].
 */
internal class CallbackAction(private val handler: CompletionHandler2?, val kind: Int) : () -> Unit {

    /**
     * A null handler makes this a no-op; kind is not read here.
     */
    override fun invoke() {
        handler?.onComplete()
    }
}
