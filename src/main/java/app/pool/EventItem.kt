package app.pool

/** An event object that can be taken from and given back to a pool. */
open class EventItem
