package app.auth

import app.account.Logout
import api.UserApiClient
import app.account.UserRepository
import app.account.UserRepositoryImpl
import app.events4.EventDispatcherBase
import com.revenuecat.purchases.c_2
import fs.l_2
import hs.r_2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay

internal class UserSyncJob(
    dispatcher: CoroutineDispatcher,
    private val userRepository: UserRepository,
    private val userAuthRepository: Logout,
) : EventDispatcherBase(dispatcher) {
    override suspend fun process(input: Unit) {
        syncUser()
    }

    private suspend fun syncUser() {
        // Both casts assume the concrete repository and client types; any other implementation
        // throws ClassCastException.
        val apiClient = (userRepository as UserRepositoryImpl).apiClient as UserApiClient
        val request = c_2.c("https://api.service.example/users")
        request.c(r_2.f)
        l_2(request, apiClient.httpClient).c()

        // Logout runs only after the request call returns, and process finishes one second after
        // logout.
        userAuthRepository.performLogout()
        delay(1000L)
    }
}
