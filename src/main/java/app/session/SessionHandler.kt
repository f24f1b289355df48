package app.session

import app.bridge.TokenRequester
import com.sendbird.android.exception.SendbirdException

/**
 * The app's handler of the chat session (set on SdkEntry.sessionHandler): asked for a new access
 * token when the old one expired, told when the session was refreshed, could not be and was
 * closed. Written from its caller (SessionTokenUpdater).
 */
interface SessionHandler {
    fun onSessionTokenRequired(requester: TokenRequester)

    fun onSessionRefreshed()

    fun onSessionError(e: SendbirdException)

    fun onSessionClosed()
}
