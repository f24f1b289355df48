package client

import command.Command

/** An event raised inside the client (not received from the server), dispatched to the command listeners. */
interface ClientEvent : Command
