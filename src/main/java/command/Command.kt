package command

/** A command of the chat service's WebSocket protocol, sent (BaseCommand) or received (ReceiveCommand). */
interface Command
