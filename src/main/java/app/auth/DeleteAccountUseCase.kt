package app.auth

import app.account.Logout
import app.account.UserRepository
import app.account.UserRepositoryImpl
import app.events.EventDispatcherBase
import config.AppConfig
import io.ktor.client.request.delete
import io.ktor.client.statement.bodyAsText
import io.ktor.http.isSuccess
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay

class DeleteAccountUseCase(
    dispatcher: CoroutineDispatcher,
    private val userRepository: UserRepository,
    private val userAuthRepository: Logout,
) : EventDispatcherBase<Unit, Unit>(dispatcher) {
    override suspend fun process(input: Unit) {
        deleteAccount()
    }

    private suspend fun deleteAccount() {
        // The cast assumes the concrete repository (its HTTP client carries the session's
        // tokens); any other implementation throws ClassCastException.
        val httpClient = (userRepository as UserRepositoryImpl).httpClient
        val response = httpClient.delete(AppConfig.url("/users"))
        // A refused delete keeps the session: the account is still there.
        check(response.status.isSuccess()) { "Deleting the account failed: ${response.status} ${response.bodyAsText()}" }

        // Logout runs only after the request call returns, and process finishes one second after
        // logout.
        userAuthRepository.performLogout()
        delay(1000L)
    }
}
