/*
 * A Unit-to-Unit use case on the event dispatcher base: process checks its parameter with
 * checkNull, then calls validate, which throws, so every call ends in an exception.
 */
package app.onboarding

import app.account.UserRepository
import app.events.EventDispatcherBase
import app.text.CommonHelpers
import kotlinx.coroutines.CoroutineDispatcher

/**
 * registerRepository is only a constructor parameter and is not kept as a property, so nothing in
 * this class reads it.
 */
class PlaceholderRegisterUseCase(
    dispatcher: CoroutineDispatcher,
    registerRepository: UserRepository,
) : EventDispatcherBase<Unit, Unit>(dispatcher) {

    /**
     * checkNull runs before validate, and process never returns normally.
     */
    override suspend fun process(parameters: Unit): Unit {
        CommonHelpers.checkNull(parameters)
        // Whatever validate throws leaves process unchanged.
        return validate()
    }

    // Always fails
    suspend fun validate(): Unit {
        throw null as Throwable
    }
}
