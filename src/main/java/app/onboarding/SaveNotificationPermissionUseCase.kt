package app.onboarding

import app.account.RegisterRepository
import app.account.UserRepositoryImpl
import app.events.EventDispatcherBase
import kotlinx.coroutines.CoroutineDispatcher

class SaveNotificationPermissionUseCase(
    dispatcher: CoroutineDispatcher,
    private val registerRepository: RegisterRepository
) : EventDispatcherBase<NotificationPermissionParameters, Unit>(dispatcher) {

    override suspend fun execute(parameters: NotificationPermissionParameters) {
        val isGranted = parameters.granted
        // Writes the flag to local settings, then syncs; the cast throws ClassCastException
        // unless the concrete repository is used.
        val repository = registerRepository as UserRepositoryImpl
        repository.localDataSource.settings
            .putBoolean("is_notification_permission_granted_key", isGranted)
        repository.syncLocalChanges()
    }
}
