package app.chat

import app.dating.User
import app.partner.CurrentUserParameters
import co.touchlab.kermit.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

public class LoadCurrentUserCoroutine(
    public val viewModel: ChatViewModel,
) {

    public suspend fun run(): Result<User> {
        // A failure is only logged and returned, and on success the channel sync runs on the main
        // thread before the result is returned.
        return viewModel.getCurrentUserUseCase.run(CurrentUserParameters(false))
            .onSuccess { user ->
                withContext(Dispatchers.Main) {
                    ChannelSyncController(viewModel, user).invoke()
                }
            }
            .onFailure { throwable ->
                Logger.e(throwable) { "Failed to get current user" }
            }
    }
}
