package app.settings

/**
 * What [ContextHolder] implements. Nothing in the tree calls a member through it, so it declares
 * none.
 */
interface MeasurementReceiver
