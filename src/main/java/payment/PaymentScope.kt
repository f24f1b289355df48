package payment

import app.startup.ErrorTracker
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Scope for payment work; all launches share one parent SupervisorJob, so cancelling the scope
 * cancels them, while a failed launch cancels no other.
 */
class PaymentScope(
    paymentRepository: PaymentRepository,
    errorTracker: ErrorTracker,
) : CoroutineScope {
    // One job for the scope's lifetime, running on the IO dispatcher.
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.IO
}
