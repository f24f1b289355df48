package subscription

import app.partner.GetCurrentUserUseCase
import kotlinx.coroutines.CoroutineDispatcher
import payment.PaymentRepository

/**
 * Written from its one caller, its Koin definition (app/di/DefinitionFactory entry 9): only the
 * constructor. Nothing in the tree calls a member of it, so it has no other.
 */
class ChangeSubscriptionUseCase(
    private val dispatcher: CoroutineDispatcher,
    private val updateSubscriptionUseCase: UpdateSubscriptionUseCase,
    private val getCurrentUserUseCase: GetCurrentUserUseCase,
    private val paymentRepository: PaymentRepository,
)
