package app.chat.main

internal class ManagerFunctionInvoker(
    private val manager: SendbirdChatMain,
    private val branch: Int,
) : (Any?) -> Unit {
    /**
     * Every branch calls [function] with the event dispatcher. [function] must accept one argument, or the call
     * fails.
     */
    override fun invoke(function: Any?) {
        return when (branch) {
            0 -> (function as (Any?) -> Unit)(manager.eventDispatcher)
            1 -> (function as (Any?) -> Unit)(manager.eventDispatcher)
            else -> (function as (Any?) -> Unit)(manager.eventDispatcher)
        }
    }
}
