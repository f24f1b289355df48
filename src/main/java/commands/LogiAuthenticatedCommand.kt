/*
 * Authenticated connection command taking its session key from a LoginSucceededCommand's login
 * info and ChannelType.all as services.
 */
package commands

import app.channel.ChannelType
import app.command.LoginSucceededCommand

internal class LogiAuthenticatedCommand(
    logiEvent: LoginSucceededCommand
) : ConnectionCommand(), AuthenticatedCommand {

    override val sessionKey: String? = logiEvent.loginInfo.key

    override val services: List<ChannelType> = ChannelType.all
}
