/*
 * Calls the suspending extension function on receiver and returns its result.
 */
package app.coroutines

suspend fun ReceiverInvoker(function: suspend Any?.() -> Any?, receiver: Any?) =
    receiver.function()
