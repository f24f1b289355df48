/*
 * Pushes a new value into the session's integer flow that statusFlow exposes.
 */
package app.settings

suspend fun SessionStore.emitMaxAge(value: Int) {
    sessionLazy.value.emit(value)
}
