/*
 * Authenticated command holding a session key, a mutable list of channel types and the LoginInfo.
 */
package commands

import app.channel.ChannelType
import login.LoginInfo

internal data class AuthenticatedByApiCommand(
    override val sessionKey: String?,
    override val services: ArrayList<ChannelType>,
    val loginInfo: LoginInfo
) : AuthenticatedCommand
