package app.sdk.util

/**
 * Dispatches a new [RetryAction] with the same values to the target of the given callback.
 */
internal class RetryAction(
    private val firstValue: Int,
    private val secondValue: Int,
    private val thirdValue: Int
) : (UserMessageCallback) -> Unit {
    override fun invoke(handler: UserMessageCallback) {
        // A null target dispatches nothing, since dispatchWithStackTrace returns on null context.
        val task = RetryAction(firstValue, secondValue, thirdValue)
        ApiHelper.dispatchWithStackTrace(handler.target, task)
    }
}
