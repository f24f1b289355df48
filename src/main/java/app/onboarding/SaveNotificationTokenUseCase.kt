package app.onboarding

import app.account.RegisterRepository
import app.account.UserRepositoryImpl
import app.events.EventDispatcherBase
import kotlinx.coroutines.CoroutineDispatcher
import preferences.SharedPreferencesStore

class SaveNotificationTokenUseCase(
    dispatcher: CoroutineDispatcher,
    private val registerRepository: RegisterRepository
) : EventDispatcherBase<UpdateUserNotificationParameters, Unit>(dispatcher) {

    override suspend fun execute(parameters: UpdateUserNotificationParameters) {

        val token = parameters.token

        // The token is written locally first and syncLocalChanges runs afterwards; the casts throw
        // if other types are supplied.
        val repository = registerRepository as UserRepositoryImpl
        (repository.localDataSource.settings as SharedPreferencesStore).putString("notification_token", token)
        repository.syncLocalChanges()
    }
}
