/*
 * Sends an invite for a partner request by posting to the invite-partner endpoint with the request
 * id in the path, then resyncs the current user so the stored user reflects the invite.
 */
package app.partner

import api.PartnerApiClient
import app.account.PartnerRepository
import app.account.PartnerRepositoryImpl
import app.account.RegisterRepository
import config.AppConfig
import io.ktor.client.request.post
import kotlinx.coroutines.CoroutineDispatcher
import app.events.EventDispatcherBase

class InvitePartnerUseCase constructor(
    dispatcher: CoroutineDispatcher,
    private val userPartnerRepository: PartnerRepository,
    private val registerRepository: RegisterRepository,
) : EventDispatcherBase<ConfirmPartnerParameters, Unit>(dispatcher) {

    override suspend fun process(input: ConfirmPartnerParameters) = execute(input)

    override suspend fun execute(parameters: ConfirmPartnerParameters) {
        val partnerRequestId = parameters.partnerRequestId
        val partnerApiClient = (userPartnerRepository as PartnerRepositoryImpl).partnerApi as PartnerApiClient
        // The sync below runs only after post returns, so if the request throws, the user is not
        // resynced.
        partnerApiClient.httpClient.post(AppConfig.url("/invite-partner/$partnerRequestId"))
        registerRepository.syncCurrentUser()
    }
}
