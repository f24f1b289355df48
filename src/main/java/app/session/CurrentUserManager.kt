package app.session

import android.content.Context
import app.chat.User
import app.chat.main.ConnectionManager
import app.events2.ActionCallback
import app.events2.EventDispatcher
import app.sdk.ConnectionHandlerBroadcaster
import com.google.gson.JsonParser
import command.Command
import commands.LogoutCommand
import login.LoginInfo
import sendbird.log.SendbirdLog

/**
 * The chat SDK copy's current-user manager: the logged-in user on the connection context, and a
 * copy of it in preferences, so a later start without network may go on with the cached user.
 */
internal class CurrentUserManager(
    context: Context,
    private val connectionManager: ConnectionManager,
    private val eventDispatcher: EventDispatcher,
) : ActionCallback {
    private val preferences = context.getSharedPreferences("com.sendbird.sdk.user", Context.MODE_PRIVATE)

    /** Told about changes of the current user (user events). */
    val userEventBroadcaster = ConnectionHandlerBroadcaster(false)

    /** The user saved at the last login, if any. */
    val cachedUser: User?
        get() = preferences.getString(KEY_USER, null)?.let {
            try {
                User(JsonParser.parseString(it).asJsonObject)
            } catch (e: Exception) {
                null
            }
        }

    /** Takes the login's user as the current one and saves it. */
    fun updateUser(loginInfo: LoginInfo) {
        val user = loginInfo.user
        SendbirdLog.debug("updateUser(${user.userId})")
        connectionManager.session = user
        connectionManager.userId = user.userId
        // The login's app info (upload size limit, ...) is what file uploads check against.
        connectionManager.dataStore = loginInfo.settings
        preferences.edit().putString(KEY_USER, user.toJson().toString()).apply()
    }

    /** A cached user may stand in only for the user that connects now. */
    fun canUseCachedUser(): Boolean {
        val cached = cachedUser ?: return false
        return connectionManager.userId.isEmpty() || cached.userId == connectionManager.userId
    }

    /** Makes the cached user the current one; false when there is none to use. */
    fun restoreCachedUser(): Boolean {
        if (!canUseCachedUser()) return false
        connectionManager.session = cachedUser
        return true
    }

    override fun dispatch(command: Command, notify: () -> Any?) {
        if (command is LogoutCommand) {
            connectionManager.session = null
            preferences.edit().clear().apply()
        }
        notify.invoke()
    }

    private companion object {
        const val KEY_USER = "KEY_CURRENT_USER"
    }
}
