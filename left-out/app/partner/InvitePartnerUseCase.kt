package app.partner

import app.account.ErrorEffectBase
import app.account.PartnerRepository
import app.account.PartnerRepositoryImpl
import com.revenuecat.purchases.c_2
import httprequest.HttpExecution
import http.HttpMethod
import kotlinx.coroutines.CoroutineDispatcher
import app.events4.EventDispatcherBase

class InvitePartnerUseCase constructor(
    dispatcher: CoroutineDispatcher,
    private val userPartnerRepository: PartnerRepository,
    private val registerRepository: ErrorEffectBase,
) : EventDispatcherBase<ConfirmPartnerParameters, Unit>(dispatcher) {

    override suspend fun process(input: ConfirmPartnerParameters) = execute(input)

    suspend fun execute(parameters: ConfirmPartnerParameters) {
        val partnerRequestId = parameters.partnerRequestId
        // This throws ClassCastException unless the repository is a PartnerRepositoryImpl.
        val partnerApiClient = (userPartnerRepository as PartnerRepositoryImpl).apiClient
        // The id is placed verbatim into the path by the string template.
        val request = c_2.c("https://api.app-backend.example/invite-partner/$partnerRequestId")
        request.method = HttpMethod.Post
        HttpExecution(request, partnerApiClient.httpClient).execute()
        // The user sync runs only after the POST call returns. If execute throws, the sync is
        // skipped.
        registerRepository.syncCurrentUser()
    }
}
