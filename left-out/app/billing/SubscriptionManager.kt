/*
 * Holds the Android context, the subscription use case, and the user and price delegates used by
 * the setup action and the customer-info listener. It also keeps the configured flag and acts as
 * their coroutine scope on Dispatchers.IO.
 */
package app.billing

import android.content.Context
import app.domain.UpdateSubscriptionUseCase
import app.pricing.NymphPriceUpdaterModule
import app.subscription.SubscriptionManagerModule
import app.user.UserInitializerModule
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

class SubscriptionManager(
    val context: Context,
    val updateSubscriptionUseCase: UpdateSubscriptionUseCase,
    val userInitializerDelegate: UserInitializerModule,
    val updateNymphSubscriptionPriceDelegate: NymphPriceUpdaterModule
) : SubscriptionManagerModule, CoroutineScope {
    var configured = false

    // A new job on every access, so launched work shares no parent job.
    override val coroutineContext: CoroutineContext
        get() = Job() + Dispatchers.IO
}
