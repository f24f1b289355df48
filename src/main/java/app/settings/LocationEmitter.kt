/*
 * Re-reads the stored location and emits it on the session's location flow.
 */
package app.settings

suspend fun SessionStore.emitLocation() {
    locationFlowLazy.value.emit(getLocation())
}
