package app.chat

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

public class ChatTokenCoroutine(
    public val viewModel: ChatViewModel,
) {

    /**
     * Does nothing when logged out; loading runs on IO and its Result is discarded.
     * Once begun it finishes though the model is cancelled meanwhile (the chat tab left for a chat
     * opened on it, which needs the connection this makes).
     */
    public suspend operator fun invoke(loggedIn: Boolean) {
        if (loggedIn) {
            withContext(Dispatchers.IO + NonCancellable) {
                LoadCurrentUserCoroutine(viewModel).run()
            }
        }
    }
}
