/*
 * Login-phase command that parses LoginInfo from the connection manager and the inherited json at
 * construction.
 */
package app.command

import app.chat.main.ConnectionManager
import login.LoginInfo

internal class LoginSucceededCommand(connectionManager: ConnectionManager, payload: String) :
    LoginBaseCommand(payload) {
    val loginInfo: LoginInfo = LoginInfo(connectionManager, json)
}
