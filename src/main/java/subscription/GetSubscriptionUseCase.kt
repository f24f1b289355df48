package subscription

import kotlinx.coroutines.CoroutineDispatcher
import payment.PaymentRepository

/**
 * Written from its one caller, its Koin definition (app/di/DefinitionFactory entry 12): only the
 * constructor. Nothing in the tree calls a member of it, so it has no other.
 */
class GetSubscriptionUseCase(
    private val dispatcher: CoroutineDispatcher,
    private val paymentRepository: PaymentRepository,
)
