/*
 * Provides a coroutine scope on the IO dispatcher that holds the given repository and tracker,
 * with Koin lookups going to the global context.
 */
package app.payment

import org.koin.core.Koin
import org.koin.core.context.GlobalContext
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import payment.PaymentRepository
import org.koin.core.component.KoinComponent
import app.monitoring.DataDogTracker

class PaymentCoroutineScope(
    val paymentRepository: PaymentRepository,
    val dataDogTracker: DataDogTracker
) : CoroutineScope, KoinComponent {
    /**
     * Recomputed on each read, so every access yields a new Job.
     */
    override val coroutineContext: CoroutineContext
        get() = Job() + Dispatchers.IO

    /**
     * Fetched on every call; the class keeps no Koin of its own.
     */
    override fun getKoin(): Koin = GlobalContext.get()
}
