/*
 * Forwards a stored SendbirdException, which may be null, to the callback given to invoke, with
 * mode choosing the callback type and the method called; every mode returns Unit.
 */
package app.sdk

import app.chat.handler.CompletionCallback
import app.chat.handler.CompletionHandler
import app.chat.handler.ErrorListener
import app.chat.handler.ResultListener
import app.chat.viewmodel.ErrorHandler
import app.chat.viewmodel.StateOwner
import app.result.ResultHandler
import com.sendbird.android.exception.SendbirdException

internal class ErrorDispatcher(
    private val error: SendbirdException?,
    private val mode: Int
) : (Any?) -> Any? {

    /**
     * All four branches make the same call, so modes 1, 2, 3 and 5 behave identically.
     */
    private fun deliverError(handler: CompletionHandler) {
        when (mode) {
            1 -> handler.onCompleted(error)
            2 -> handler.onCompleted(error)
            3 -> handler.onCompleted(error)
            else -> handler.onCompleted(error)
        }
    }

    override fun invoke(value: Any?): Any? {
        when (mode) {
            0 -> (value as CompletionCallback).onError(error)
            1 -> deliverError(value as CompletionHandler)
            2 -> deliverError(value as CompletionHandler)
            3 -> deliverError(value as CompletionHandler)
            4 -> {
                val stateOwner = value as StateOwner
                val chatSession = stateOwner.chatSession
                // Mode 4 clears the loading flag only when there is no error; with an error it
                // does nothing.
                if (error == null) chatSession.loadingLiveData.postValue(false)
            }
            5 -> deliverError(value as CompletionHandler)
            // Mode 6 needs the listener to also be an ErrorHandler, or the second cast throws.
            6 -> ((value as ErrorListener) as ErrorHandler).handle(error)
            else -> ((value as ResultListener) as ResultHandler).onResult(null, error)
        }
        return Unit
    }
}
