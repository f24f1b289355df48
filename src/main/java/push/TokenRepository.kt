package push

import app.onboarding.SaveNotificationTokenUseCase
import app.onboarding.UpdateUserNotificationParameters
import com.syvinor.shake.Shake
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

/**
 * Where a new push token goes: the backend (stored, then registered at
 * /notifications/device-tokens by the user repository's sync) and the bug-report SDK, which sends
 * ticket replies to it. Uploads run in this repository's own scope.
 */
class TokenRepository(private val saveNotificationToken: SaveNotificationTokenUseCase) : CoroutineScope {
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.IO

    suspend fun uploadToken(token: String) {
        Shake.setPushNotificationsToken(token)
        // A failed upload is reported by the use case; the stored token goes with the next sync.
        saveNotificationToken.run(UpdateUserNotificationParameters(token))
    }
}
