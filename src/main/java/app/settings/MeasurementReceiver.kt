package app.settings

/** The type ContextHolder implements; nothing in the tree calls a member of it. */
interface MeasurementReceiver
