package app.chat4

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

public class ChatTokenCoroutine(
    public val viewModel: ChatViewModel,
) {

    /**
     * Does nothing when logged out; loading runs on IO and its Result is discarded.
     */
    public suspend operator fun invoke(loggedIn: Boolean) {
        if (loggedIn) {
            withContext(Dispatchers.IO) {
                LoadCurrentUserCoroutine(viewModel).run()
            }
        }
    }
}
