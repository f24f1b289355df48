package app.chat.main

internal class ManagerFunctionInvoker(
    private val manager: SendbirdChatMain,
    private val branch: Int,
) : (Any?) -> Unit {
    /**
     * Every branch calls p1 with the event dispatcher. p1 must accept one argument, or the call
     * fails.
     */
    override fun invoke(p1: Any?) {
        return when (branch) {
            0 -> (p1 as (Any?) -> Unit)(manager.eventDispatcher)
            1 -> (p1 as (Any?) -> Unit)(manager.eventDispatcher)
            else -> (p1 as (Any?) -> Unit)(manager.eventDispatcher)
        }
    }
}
