/*
 * Passes a connection result to one of three targets, chosen by branch. Branches 0 and 1 forward
 * it to an AuthCallback, and any other branch treats target as a ChatManager.
 */
package app.chat.main

import com.sendbird.android.exception.SendbirdException
import app.chat.User
import app.chat.bootstrap.ChatManager
import app.chat.bootstrap.UnreadCountCoroutine
import app.chat.handler.AuthCallback
import app.chat.handler.AuthResultCallback
import app.logging.DefaultLogConfig
import app.logging.DefaultLogger
import co.touchlab.kermit.Severity
import kotlinx.coroutines.launch

/**
 * Receives the connection result; the branch selects how it is handled.
 */
internal class ConnectionCallback(
    private val target: Any?,
    private val branch: Int,
) : AuthResultCallback {
    override fun onResult(user: User?, e: SendbirdException?) {
        when (branch) {
            0 -> {
                // A null target is allowed; the result is then dropped.
                val handler = target as AuthCallback?
                handler?.onResult(user, e)
            }
            1 -> {
                val handler = target as AuthCallback?
                com.sendbird.uikit.h_2.a
                handler?.onResult(user, e)
            }
            else -> {
                // The cast throws if target is not a ChatManager.
                val chatManager = target as ChatManager
                if (e != null) {
                    val logger = DefaultLogger.logger
                    val level = Severity.Error
                    // Logs only when the configured minimum level is Error or lower.
                    if ((logger.config as DefaultLogConfig).minLevel <= level) {
                        logger.log(level, "", "Sendbird connection failed", e)
                    }
                } else {
                    // On success, launches UnreadCountCoroutine on the ChatManager with no second
                    // argument.
                    chatManager.launch(block = UnreadCountCoroutine(chatManager, null))
                }
            }
        }
    }
}
