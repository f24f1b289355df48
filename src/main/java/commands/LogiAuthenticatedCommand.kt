package commands

import app.channel.ChannelType
import app.command.ReceiptCommand

/**
 * sessionKey is read once at construction. services is always ChannelType.all.
 */
internal class LogiAuthenticatedCommand(
    logiEvent: ReceiptCommand
) : ConnectionCommand(), AuthenticatedCommand {

    override val sessionKey: String? = logiEvent.readReceipt.key

    override val services: List<ChannelType> = ChannelType.all
}
