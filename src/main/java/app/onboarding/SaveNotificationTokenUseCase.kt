package app.onboarding

import app.account.RegisterRepository
import app.account.UserRepositoryImpl
import app.events.EventDispatcherBase
import kotlinx.coroutines.CoroutineDispatcher

class SaveNotificationTokenUseCase(
    dispatcher: CoroutineDispatcher,
    private val registerRepository: RegisterRepository
) : EventDispatcherBase<UpdateUserNotificationParameters, Unit>(dispatcher) {

    override suspend fun execute(parameters: UpdateUserNotificationParameters) {

        val token = parameters.token

        // The token is written locally first and syncLocalChanges runs afterwards; the cast throws
        // if another repository is supplied.
        val repository = registerRepository as UserRepositoryImpl
        repository.localDataSource.settings.putString("notification_token", token)
        repository.syncLocalChanges()
    }
}
