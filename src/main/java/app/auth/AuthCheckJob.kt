/*
 * Event handler that logs the user out through the Logout repository's performLogout on each Unit
 * input, passing its dispatcher to the base class.
 */
package app.auth

import app.account.Logout
import app.events.EventDispatcherBase
import kotlinx.coroutines.CoroutineDispatcher

internal class AuthCheckJob(
    dispatcher: CoroutineDispatcher,
    private val authRepository: Logout,
) : EventDispatcherBase<Unit, Unit>(dispatcher) {
    override suspend fun process(input: Unit) {
        checkAuth()
    }

    private suspend fun checkAuth() {
        authRepository.performLogout()
    }
}
