package account

import app.account.UserRepository
import app.events.EventDispatcherBase
import app.settings.SessionStore
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Stores the user's answer to the notification permission and registers the device with the
 * backend again, which sends the push token only while the permission is granted.
 */
class UpdateUserNotificationPermissionUseCase(
    dispatcher: CoroutineDispatcher,
    private val sessionStore: SessionStore,
    private val userRepository: UserRepository,
) : EventDispatcherBase<SaveNotificationPermissionParameters, Unit>(dispatcher) {
    override suspend fun process(eventParams: SaveNotificationPermissionParameters) {
        sessionStore.getStorage().putBoolean("is_notification_permission_granted_key", eventParams.isGranted)
        userRepository.registerNotificationToken()
    }
}
