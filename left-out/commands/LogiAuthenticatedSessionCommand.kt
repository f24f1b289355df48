package commands

import channel.ChannelType
import app.command.ReceiptCommand

/**
 * sessionKey is copied once at construction. services is always ChannelType.all.
 */
class LogiAuthenticatedSessionCommand(
    logiEvent: ReceiptCommand
) : ConnectionCommand(), AuthenticatedCommand {

    override val sessionKey: String = logiEvent.readReceipt.sessionKey

    override val services: List<ChannelType> = ChannelType.all
}
