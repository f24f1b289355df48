/*
 * Produces a partner link string by delegating straight to the partner repository; the Unit input
 * carries nothing, and the result is returned unchanged.
 */
package app.partner

import app.account.PartnerRepository
import app.events.EventDispatcherBase
import kotlinx.coroutines.CoroutineDispatcher

class CreatePartnerDeepLinkUseCase constructor(
    dispatcher: CoroutineDispatcher,
    private val userPartnerRepository: PartnerRepository,
) : EventDispatcherBase<Unit, String>(dispatcher) {

    override suspend fun process(input: Unit) = userPartnerRepository.createPartnerLink()
}
