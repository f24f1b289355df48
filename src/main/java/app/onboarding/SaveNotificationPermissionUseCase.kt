package app.onboarding

import app.account.RegisterRepository
import app.account.UserRepositoryImpl
import app.events.EventDispatcherBase
import kotlinx.coroutines.CoroutineDispatcher
import preferences.SharedPreferencesStore

class SaveNotificationPermissionUseCase(
    dispatcher: CoroutineDispatcher,
    private val registerRepository: RegisterRepository
) : EventDispatcherBase<NotificationPermissionParameters, Unit>(dispatcher) {

    override suspend fun execute(parameters: NotificationPermissionParameters) {
        val isGranted = parameters.granted
        // Writes the flag to local settings, then syncs; both casts throw ClassCastException
        // unless the concrete repository and store are used.
        val repository = registerRepository as UserRepositoryImpl
        (repository.localDataSource.settings as SharedPreferencesStore)
            .putBoolean("is_notification_permission_granted_key", isGranted)
        repository.syncLocalChanges()
    }
}
