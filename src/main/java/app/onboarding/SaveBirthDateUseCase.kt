/*
 * Passes the date from the parameters straight to the user repository's saveBirthDate.
 */
package app.onboarding

import app.account.RegisterRepository
import app.account.UserRepositoryImpl
import app.events.EventDispatcherBase
import kotlinx.coroutines.CoroutineDispatcher

class SaveBirthDateUseCase(
    dispatcher: CoroutineDispatcher,
    private val registerRepository: RegisterRepository
) : EventDispatcherBase<UpdateBirthdayParameters, Unit>(dispatcher) {

    override suspend fun execute(parameters: UpdateBirthdayParameters) {

        // The date is not checked here, and the cast below throws unless the repository is
        // UserRepositoryImpl.
        val date = parameters.date

        (registerRepository as UserRepositoryImpl).saveBirthDate(date)
    }
}
