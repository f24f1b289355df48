package commands

import channel.ChannelType
import login.LoginInfo

/**
 * As a data class, its equality and hash follow the mutable services list contents.
 */
data class AuthenticatedByApiCommand(
    override val sessionKey: String?,
    override val services: ArrayList<ChannelType>,
    val loginInfo: LoginInfo
) : AuthenticatedCommand
