package api

import app.chat.main.ConnectionManager
import app.events2.EventDispatcher

/** What the socket's command parser needs: the connection context and the bus to hand commands to. */
internal class CommandFactory(val context: ConnectionManager, val eventDispatcher: EventDispatcher)
