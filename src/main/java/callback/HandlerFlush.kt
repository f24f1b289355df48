package callback

import app.chat.User2
import app.chat.handler.AuthResultCallback
import app.connection.ConnectionContext
import com.sendbird.android.exception.SendbirdException

/**
 * Hands the result of a connect attempt to every waiting handler (after the current state step)
 * and empties the list, so each handler hears once.
 */
internal fun MutableList<AuthResultCallback>.flushHandlers(
    context: ConnectionContext,
    userContext: User2?,
    exception: SendbirdException?
) {
    val waiting = toList()
    clear()
    context.postAction { waiting.forEach { it.onResult(userContext, exception) } }
}
