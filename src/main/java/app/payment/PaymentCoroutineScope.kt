package app.payment

import org.koin.core.Koin as Settings
import org.koin.core.context.GlobalContext
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import payment.PaymentRepository
import component.SettingsProvider
import app.monitoring.DataDogTracker

class PaymentCoroutineScope(
    val paymentRepository: PaymentRepository,
    val dataDogTracker: DataDogTracker
) : CoroutineScope, SettingsProvider {
    /**
     * Each read builds a fresh Job, so coroutines launched here share no parent Job; all run on
     * the IO dispatcher.
     */
    override val coroutineContext: CoroutineContext
        get() = Job() + Dispatchers.IO

    /**
     * Fetched on every call; the class keeps no settings of its own.
     */
    override val koinContext: Settings
        get() = GlobalContext.get()
}
