package payment

import app.startup.ErrorTracker
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

/**
 * Scope for payment work; each launch gets its own Job, with no shared parent between launches.
 */
class PaymentScope(
    paymentRepository: PaymentRepository,
    errorTracker: ErrorTracker,
) : CoroutineScope {
    // A fresh job on every access, running on the IO dispatcher.
    override val coroutineContext: CoroutineContext
        get() = Job() + Dispatchers.IO
}
