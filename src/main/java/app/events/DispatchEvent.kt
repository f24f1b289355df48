package app.events

/** An event handed to [EventDispatcher]; [name] tells the handlers what happened. */
open class DispatchEvent(val name: String)
