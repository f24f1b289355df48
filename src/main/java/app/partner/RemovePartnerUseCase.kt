/*
 * Handles a partner removal by asking the partner repository to refresh its partner list, naming
 * that partner as the one also to refresh.
 */
package app.partner

import app.account.PartnerRepository
import app.events.EventDispatcherBase
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class RemovePartnerUseCase @Inject constructor(
    dispatcher: CoroutineDispatcher,
    private val userPartnerRepository: PartnerRepository
) : EventDispatcherBase<RemovePartnerParameters, Unit>(dispatcher) {

    override suspend fun process(parameters: RemovePartnerParameters) {
        removePartner(parameters = parameters)
    }

    private suspend fun removePartner(parameters: RemovePartnerParameters) {
        // What becomes of the named partner is decided inside refreshPartners.
        userPartnerRepository.refreshPartners(alsoRefreshPartner = parameters.partnerId)
    }
}
