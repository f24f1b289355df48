package app.screens

/** What runs when a started screen returns RESULT_OK (ActionLambda kind 10): completion, then dismiss. */
class CompletionCallbacks(private val completed: () -> Unit, private val dismiss: () -> Unit) {
    fun onCompleted() = completed()

    fun onDismiss() = dismiss()
}
