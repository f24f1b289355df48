/*
 * Casts the repository to UserRepositoryImpl, forwards the new location to updateUserLocation, and
 * returns that call's Boolean result unchanged as the use case output.
 */
package app.onboarding

import app.account.ErrorEffectBase
import app.account.UserRepositoryImpl
import app.events.EventDispatcherBase
import kotlinx.coroutines.CoroutineDispatcher

class UpdateUserLocationUseCase(
    dispatcher: CoroutineDispatcher,
    private val registerRepository: ErrorEffectBase
) : EventDispatcherBase<UpdateUserLocationParameters, Boolean>(dispatcher) {
    override suspend fun process(data: UpdateUserLocationParameters): Boolean {
        return (registerRepository as UserRepositoryImpl).updateUserLocation(data.location)
    }
}
