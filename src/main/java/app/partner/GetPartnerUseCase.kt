/*
 * Loads one partner by request id: EventDispatcherBase runs process on the injected dispatcher,
 * and process passes the id straight to the partner repository and returns its result.
 */
package app.partner

import app.account.PartnerRepository
import app.dating.Partner
import app.events.EventDispatcherBase
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class GetPartnerUseCase @Inject constructor(
    dispatcher: CoroutineDispatcher,
    private val userPartnerRepository: PartnerRepository
) : EventDispatcherBase<GetPartnerParameters, Partner>(dispatcher) {

    override suspend fun process(parameters: GetPartnerParameters): Partner {
        return userPartnerRepository.getPartner(partnerRequestId = parameters.partnerRequestId)
    }
}
