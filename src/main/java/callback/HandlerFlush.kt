package callback

import app.chat.User
import app.chat.handler.AuthResultCallback
import app.connection.ConnectionContext
import com.sendbird.android.exception.SendbirdException

/**
 * Hands the result of a connect attempt to every waiting handler (after the current state step)
 * and empties the list, so each handler hears once.
 */
internal fun MutableList<AuthResultCallback>.flushHandlers(
    context: ConnectionContext,
    userContext: User?,
    exception: SendbirdException?
) {
    val waiting = toList()
    clear()
    context.postAction { waiting.forEach { it.onResult(userContext, exception) } }
}
