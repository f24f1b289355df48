package app.sdk.util

/**
 * Dispatches a new [TextRetryAction] with the same values to the target of the given handler.
 */
internal class TextRetryAction(
    private val text: String,
    private val firstValue: Int,
    private val secondValue: Int,
    private val thirdValue: Int
) : (FileMessageHandler) -> Unit {

    override fun invoke(handler: FileMessageHandler) {
        // A null target dispatches nothing, since dispatchWithStackTrace returns on null context.
        val task = TextRetryAction(text, firstValue, secondValue, thirdValue)
        ApiHelper.dispatchWithStackTrace(handler.target, task)
    }
}
