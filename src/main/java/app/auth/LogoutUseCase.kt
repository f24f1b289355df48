/*
 * Event handler that asks the Logout repository to log out through requestLogout, unlike
 * AuthCheckJob's performLogout, and then waits one second before finishing.
 */
package app.auth

import app.account.Logout
import app.events.EventDispatcherBase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay

class LogoutUseCase(
    dispatcher: CoroutineDispatcher,
    private val authRepository: Logout,
) : EventDispatcherBase<Unit, Unit>(dispatcher) {
    override suspend fun process(input: Unit) {
        logout()
    }

    private suspend fun logout() {
        authRepository.requestLogout()
        delay(1000L)
    }
}
